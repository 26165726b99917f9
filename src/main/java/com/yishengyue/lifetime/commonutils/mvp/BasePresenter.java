package com.yishengyue.lifetime.commonutils.mvp;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;

/**
 * A presenter bound to one view between attachView and detachView.
 */
public interface BasePresenter<V extends BaseNetWorkView> {

    void attachView(V view);

    void detachView();
}
