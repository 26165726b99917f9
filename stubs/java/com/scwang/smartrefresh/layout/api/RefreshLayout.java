// Stand-in for the unavailable SmartRefreshLayout (com.scwang.smartrefresh) library, written for this project.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it: they end the refresh or load-more they were asked
 * for through it.
 */
public interface RefreshLayout {

    /** Starts a refresh as if pulled, calling the refresh listener; false if one is running. */
    boolean autoRefresh();

    /** Ends the refresh and allows loading more again. */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** true stops further load-more calls until the next finishRefresh. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
