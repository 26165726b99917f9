/*
 * Connects the emergency screen to EmergencyPresenter. initView finds the views, asks the
 * presenter to build its adapter, and loads the first data with true. The presenter hands the
 * adapter back through setAdapter, which attaches it along with a load-more listener that asks
 * with false. A pull asks with true again, and hideLoading stops the spinner.
 */
package com.evrabex.property.index.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rx.mvp.base.BaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.index.adapter.EmergencyAdapter;
import com.evrabex.property.index.presenter.EmergencyPresenter;
import com.evrabex.property.index.view.IEmergencyView;

/**
 * The emergency list, with the rows EmergencyPresenter gives: pull-to-refresh starts it again,
 * scrolling to its end adds more.
 */
public class EmergencyActivity extends BaseActivity implements IEmergencyView,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmergencyPresenter mPresenter = new EmergencyPresenter(this, this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_emergency;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Found and given a layout manager before initAdapter, because setAdapter uses
        // mRecyclerView.
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initAdapter();
        mPresenter.getEmergencyDatas(true);
    }

    @Override
    public void setAdapter(EmergencyAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // The listener is given mRecyclerView so the adapter watches that list's scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getEmergencyDatas(false);
            }
        }, mRecyclerView);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.getEmergencyDatas(true);
    }
}
