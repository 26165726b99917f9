/*
 * Inflates the layout named by getContentViewId without attaching it, binds its views, runs
 * initView, and then passes the create call to an optional lifecycle listener. Views are unbound
 * in onDestroyView, while the listener hears only onDestroy, so it stays registered after the view
 * is gone.
 */
package com.rx.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rx.mvp.listener.LifeCycleListener;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getContentViewId, binds its views and runs initView; init is left to BaseApiFragment.
 */
public abstract class BaseFragment extends RxFragment {

    private Unbinder mUnbinder;
    private LifeCycleListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initView();
        if (mListener != null) {
            mListener.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }

    protected abstract int getContentViewId();

    protected void initView() {
    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view bindings each time the view is torn down, which can happen more than once
        // before onDestroy.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onDestroy();
        }
    }
}
