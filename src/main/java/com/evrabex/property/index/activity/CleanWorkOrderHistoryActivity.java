/*
 * Shows the user's finished cleaning orders a page at a time. loadApiData asks
 * CleanWorkOrderHistoryListPresenter for the first page with true, and the adapter's load-more
 * callback asks for the next page with false. cleanWorkOrderHistoryListSuccess either replaces or
 * extends the rows, ends or readies load-more, and stops the refresh spinner. A pull goes back
 * through loadApiData, and a row click opens CleanWorkOrderDetailActivity with that row's id.
 */
package com.evrabex.property.index.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rx.mvp.base.BaseApiWithRefreshActivity;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;
import com.evrabex.property.index.adapter.CleanWorkOrderHistoryAdapter;
import com.evrabex.property.index.presenter.CleanWorkOrderHistoryListPresenter;
import com.evrabex.property.index.view.ICleanWorkOrderHistoryListView;

/**
 * The user's finished and cancelled cleaning orders, paged, with pull-to-refresh. A row opens its
 * detail.
 */
public class CleanWorkOrderHistoryActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, ICleanWorkOrderHistoryListView {

    @BindView(R.id.tv_skin_wokr_order_history)
    TextView mTvSkinWorkOrderHistory;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    CleanWorkOrderHistoryAdapter mAdapter;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    CleanWorkOrderHistoryListPresenter mPresenter = new CleanWorkOrderHistoryListPresenter(this, this);

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.acivity_work_order_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("历史记录");
        // The layout is shared with the open-order list, where this view opens the history. It is
        // hidden here so the history cannot open itself.
        mTvSkinWorkOrderHistory.setVisibility(View.GONE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts with no data (null). Rows arrive only through cleanWorkOrderHistoryListSuccess.
        mAdapter = new CleanWorkOrderHistoryAdapter(R.layout.item_clean_work_order_history, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so the adapter is
        // bound first.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.custom_empty_view);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page. False sets this request apart from the first-page
                // request in loadApiData, which passes true.
                mPresenter.cleanWorkOrderHistoryList(UserHelper.getInstance().getUserId(), false);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CleanWorkOrderHistoryActivity.this, CleanWorkOrderDetailActivity.class);
                // The id extra is all the detail screen receives of the order.
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void loadApiData() {
        // The base class's own loading step runs before the first page is requested.
        super.loadApiData();
        mPresenter.cleanWorkOrderHistoryList(UserHelper.getInstance().getUserId(), true);
    }

    @Override
    public void onRefresh() {
        loadApiData();
    }

    @Override
    public void cleanWorkOrderHistoryListSuccess(CleanWorkOrderListResultBean.DataBean bean) {
        // Page 1 replaces the rows, so a refresh drops the old ones, and any later page is
        // appended. For example, pages 1, 2 and 3 give the rows of all three, and a pull after
        // that shows page 1 alone again.
        if (bean.getPageNo() == 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }
        // With no next page, loadMoreEnd stops further load-more calls. Otherwise loadMoreComplete
        // lets the next scroll to the end ask again.
        if (!bean.isHasNextPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Stops the spinner only if a pull or a forced refresh started it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Switches the stateful layout from its loading or error state to the list.
        mStateFullLayout.showContent();
    }
}
