package com.yishengyue.lifetime.commonutils.base;

import android.content.Context;

/**
 * What a presenter may ask of its screen: its Context, the load states that
 * BasePresenterImpl.handleError picks by error code, and the list callbacks.
 */
public interface BaseNetWorkView {

    Context getContext();

    void showContentState();

    void showEmptyState();

    /** A failed load; code is the ApiException code, msg the text to show (may be null). */
    void showErrorState(int code, String msg);

    void showNoNetworkState(String msg);

    /** The session has expired: go back to the login screen. */
    void resetLogin();

    /** A pull-to-refresh has finished, successfully or not. */
    void refreshCompleted();

    /** A load-more has finished; hasMore is false when the last page has been reached. */
    void nonMoreData(boolean hasMore);
}
