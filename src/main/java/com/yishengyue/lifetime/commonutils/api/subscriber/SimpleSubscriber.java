package com.yishengyue.lifetime.commonutils.api.subscriber;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vondear.rxtools.view.LoadingDialog;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that hands every failure to onError(ApiException), mapped by ApiException.from, and
 * can show a LoadingDialog from subscription until the stream ends.
 */
public abstract class SimpleSubscriber<T> implements Observer<T> {

    private final Context mContext;
    private final boolean mShowLoading;
    private final String mLoadingText;

    private LoadingDialog mDialog;
    private Disposable mDisposable;
    private boolean mFinished;

    public SimpleSubscriber() {
        this(null, false, null);
    }

    /**
     * @param context     the screen the dialog belongs to; null shows no dialog
     * @param showLoading whether to show the dialog at all
     * @param loadingText the dialog's text; null or empty keeps the default
     */
    public SimpleSubscriber(Context context, boolean showLoading, String loadingText) {
        mContext = context;
        mShowLoading = showLoading;
        mLoadingText = loadingText;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        if (!mShowLoading || findActivity(mContext) == null) {
            return;
        }
        showLoading();
    }

    @Override
    public final void onError(Throwable e) {
        finish();
        onError(ApiException.from(e));
    }

    protected abstract void onError(ApiException e);

    @Override
    public void onComplete() {
        finish();
    }

    private void showLoading() {
        Activity activity = findActivity(mContext);
        if (mFinished || activity == null || activity.isFinishing()
                || (mDisposable != null && mDisposable.isDisposed())) {
            return;
        }
        mDialog = new LoadingDialog(activity);
        if (!TextUtils.isEmpty(mLoadingText)) {
            mDialog.setLoadingText(mLoadingText);
        }
        mDialog.show();
    }

    private void finish() {
        mFinished = true;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private static Activity findActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }
}
