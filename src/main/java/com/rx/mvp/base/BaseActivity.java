/*
 * Fixes the order in which every screen starts and stops. onCreate runs launchActivityBefore
 * before the layout is set, binds the layout's views, records the activity on the shared stack,
 * calls the four init hooks, and only then tells the lifecycle listener. Later callbacks are
 * forwarded after the framework's own step. onDestroy notifies the listener, unbinds the views and
 * removes the activity from the stack.
 */
package com.rx.mvp.base;

import android.content.Context;
import android.os.Bundle;

import com.rx.mvp.listener.LifeCycleListener;
import com.rx.mvp.manager.ActivityStackManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, then runs initBundleData, initToolBar, initView and init in
 * that order, and reports its lifecycle to the presenter that registered.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private Unbinder mUnbinder;
    private LifeCycleListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so no views exist yet when it is called.
        launchActivityBefore();
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        ActivityStackManager.getManager().push(this);
        initBundleData();
        initToolBar();
        initView();
        init();
        // A listener set during the init hooks is already in place here and receives onCreate; one
        // set later misses it.
        if (mListener != null) {
            mListener.onCreate(savedInstanceState);
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected void launchActivityBefore() {
    }

    protected void initBundleData() {
    }

    protected void initToolBar() {
    }

    protected void init() {
    }

    public Context getContext() {
        return this;
    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mListener != null) {
            mListener.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onDestroy();
        }
        // Unbinding comes after the listener's onDestroy, so the listener can still reach bound
        // views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityStackManager.getManager().remove(this);
    }
}
