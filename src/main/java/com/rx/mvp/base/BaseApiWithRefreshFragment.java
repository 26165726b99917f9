/*
 * Fragment counterpart of the pull-to-refresh extension. The call to the parent's loadApiData is
 * gated on the spinner not running. Error and offline callbacks stop the spinner after the
 * parent's handling, and initSwipeRefreshLayout must never return null.
 */
package com.rx.mvp.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rx.mvp.http.exception.ViewExceptionType;

/**
 * 加入下拉刷新功能的延伸
 *
 * 返回一个SwipeRefreshLayout实例，与xml布局中的一致
 */
public abstract class BaseApiWithRefreshFragment extends BaseApiFragment {

    @Override
    public void showErrorView(String msg, ViewExceptionType viewExceptionType) {
        super.showErrorView(msg, viewExceptionType);
        closeOnRefreshAnim();
    }

    @Override
    protected void loadApiData() {
        // A subclass that overrides loadApiData without calling super bypasses this refresh gate.
        if (!initSwipeRefreshLayout().isRefreshing()) {
            super.loadApiData();
        }
    }

    protected abstract SwipeRefreshLayout initSwipeRefreshLayout();

    @Override
    public void showNoNetWorkView(String msg, ViewExceptionType viewExceptionType) {
        super.showNoNetWorkView(msg, viewExceptionType);
        closeOnRefreshAnim();
    }

    private void closeOnRefreshAnim() {
        if (initSwipeRefreshLayout().isRefreshing()) {
            initSwipeRefreshLayout().setRefreshing(false);
        }
    }
}
