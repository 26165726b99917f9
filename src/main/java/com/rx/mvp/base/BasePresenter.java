/*
 * Presenter base that holds a view V and a host T (an activity or fragment) and registers itself
 * as the host's lifecycle listener. Through that registration, the host's onDestroy reaches this
 * presenter and clears both references. handleError turns an ApiException code into one IBaseView
 * call: offline view, empty view, login reset or error view. The host is kept both in the strong
 * field mActivity and in a WeakReference; getActivity reads only the weak one.
 */
package com.rx.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.Error;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.listener.LifeCycleListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V, T> implements LifeCycleListener {

    protected V mView;
    protected T mActivity;
    protected Reference<T> mActivityRef;

    public BasePresenter(V baseView, T baseActivity) {
        attachView(baseView);
        attachActivity(baseActivity);
        setListener(baseActivity);
    }

    /**
     * Only BaseActivity, BaseFragmentActivity and BaseFragment hosts get registered; any other T
     * receives no lifecycle calls, so onDestroy never runs to clear the references.
     */
    private void setListener(T baseActivity) {
        if (getActivity() != null) {
            if (baseActivity instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setOnLifeCycleListener(this);
            } else if (baseActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).setOnLifeCycleListener(this);
            } else if (baseActivity instanceof BaseFragment) {
                ((BaseFragment) getActivity()).setOnLifeCycleListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Clearing the view first makes handleError a no-op for any result that arrives after
        // destruction.
        detachView();
        detachActivity();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Does nothing when e is null or once the view has been detached; a view that is not an
     * IBaseView is only logged.
     */
    protected void handleError(ApiException e, ViewExceptionType viewExceptionType) {
        if (e != null && getView() != null) {
            if (getView() instanceof IBaseView) {
                IBaseView baseView = (IBaseView) getView();
                // 4370: 无网络, 4368: 空数据, 4374: 登录失效, 其余按错误处理
                if (e.getCode() == Error.HTTP_ERROR
                        || e.getCode() == Error.SERVER_ERROR
                        || e.getCode() == Error.CONNECT_ERROR
                        || e.getCode() == Error.UNKNOWN) {
                    // Codes matched by no branch also fall through to the final else and show the
                    // error view, with the same message and type.
                    baseView.showErrorView(e.getMsg(), viewExceptionType);
                } else if (e.getCode() == Error.NETWORK_ERROR) {
                    baseView.showNoNetWorkView(e.getMsg(), viewExceptionType);
                } else if (e.getCode() == Error.EMPTY) {
                    // Empty data ignores both the message and viewExceptionType.
                    baseView.showEmptyView();
                } else if (e.getCode() == Error.LOGIN_TIME_OUT) {
                    baseView.resetLogin();
                } else {
                    baseView.showErrorView(e.getMsg(), viewExceptionType);
                }
            } else {
                Log.e("handleError", "mView is not a type of IBaseView");
            }

        }
    }

    private void attachView(V baseView) {
        this.mView = baseView;
    }

    private void attachActivity(T baseActivity) {
        // mActivity takes a strong copy straight from the reference, so the host stays strongly
        // reachable until detachActivity runs.
        mActivityRef = new WeakReference<>(baseActivity);
        mActivity = mActivityRef.get();
    }

    private void detachView() {
        this.mView = null;
    }

    private void detachActivity() {
        mActivity = null;
        // The reference is cleared and nulled only while its referent is alive; if the host was
        // already collected, mActivityRef stays set but empty, and getActivity still returns null.
        if (isActivityAttached()) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    public V getView() {
        if (mView == null) {
            return null;
        }
        return mView;
    }

    public T getActivity() {
        if (mActivityRef == null) {
            return null;
        }
        return mActivityRef.get();
    }

    /**
     * False before attachment, after detachActivity, or once the host has been collected.
     */
    public boolean isActivityAttached() {
        return mActivityRef != null && mActivityRef.get() != null;
    }

}
