/*
 * Callbacks that BasePresenter.handleError uses to report request outcomes: empty data, error, no
 * network, and expired login.
 */
package com.rx.mvp.base;

import com.rx.mvp.http.exception.ViewExceptionType;

public interface IBaseView {
    /**
     * base类提供的基础方法展示view，用于加强对http请求结果处理的控制
     */

    void showEmptyView();

    void showErrorView(String errorDes, ViewExceptionType viewExceptionType);

    void showNoNetWorkView(String errorDes, ViewExceptionType viewExceptionType);

    void resetLogin();
}
