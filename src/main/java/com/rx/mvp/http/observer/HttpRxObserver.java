/*
 * Adapts RxJava's Observer callbacks to two hooks. onSubscribe goes to onStart, which shows the
 * optional dialog, and onNext passes each item to onSuccess. onError turns the Throwable into an
 * ApiException for the abstract onError. Both ending callbacks dismiss the dialog first.
 */
package com.rx.mvp.http.observer;

import android.content.Context;

import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ExceptionEngine;
import com.vondear.rxtools.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each answer to onSuccess and every failure, as an ApiException, to onError; with
 * showLoading a loading dialog stays up until the call ends.
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    private LoadingDialog mLoadingDialog;

    public HttpRxObserver() {
    }

    public HttpRxObserver(Context context, boolean showLoading) {
        if (showLoading && context != null) {
            // Built only when a Context is given and showLoading is set; otherwise mLoadingDialog
            // stays null and every later use checks for that.
            mLoadingDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // An ApiException passes through as it is; ExceptionEngine converts any other Throwable,
        // so subclasses see one type.
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e));
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    /**
     * A subclass that overrides onStart must call super to keep the dialog.
     */
    protected void onStart(Disposable d) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract void onError(ApiException e);

    protected abstract void onSuccess(T t);
}
