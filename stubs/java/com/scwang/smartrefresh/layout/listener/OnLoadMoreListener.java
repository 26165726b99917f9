// Stand-in for the unavailable SmartRefreshLayout (com.scwang.smartrefresh) library, written for this project.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the list is scrolled or pulled up past its end while loading more is allowed.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
