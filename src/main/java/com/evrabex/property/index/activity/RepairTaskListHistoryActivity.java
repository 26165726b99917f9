/*
 * Shows the user's finished repair orders as a paged list with pull-to-refresh and load-more.
 * loadApiData, used for the first load and each refresh, asks RepiarTaskHistoryListPresenter for
 * history with true; scrolling to the end asks again with false. taskHistorySuccess replaces the
 * adapter data when the page number is 1 and appends otherwise, then ends or re-arms load-more
 * depending on hasNextPage. The toolbar's left button closes the screen.
 */
package com.evrabex.property.index.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rx.mvp.base.BaseApiWithRefreshActivity;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.view.CNToolbar;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.TaskHistoryListResultBean;
import com.evrabex.property.index.adapter.TaskListHistoryAdapter;
import com.evrabex.property.index.presenter.RepiarTaskHistoryListPresenter;
import com.evrabex.property.index.view.ITaskHistoryView;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskListHistoryActivity extends BaseApiWithRefreshActivity implements ITaskHistoryView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.toolbar)
    CNToolbar mCNToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    TaskListHistoryAdapter mAdapter;
    /**
     * Starting list handed to the adapter; later pages go through setNewData and addData on the
     * adapter.
     */
    List<TaskHistoryListResultBean.DataBean.ListBean> mTaskHistoryList = new ArrayList<>();
    /**
     * Built when the activity instance is; it answers through the ITaskHistoryView callback.
     */
    RepiarTaskHistoryListPresenter mPresenter = new RepiarTaskHistoryListPresenter(this, this);

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initView() {
        // The toolbar's left button replaces a separate back view on this screen.
        mCNToolbar.setOnLeftButtonClickListener(new CNToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new TaskListHistoryAdapter(R.layout.item_task_list_history, mTaskHistoryList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding must
        // come first.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.custom_empty_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load-more fires when the list is scrolled to its end and stays armed until loadMoreEnd
        // is called.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes false for follow-on pages, unlike the true used for a full load.
                mPresenter.taskHistoryList(UserHelper.getInstance().getUserId(), false);
            }
        }, mRecyclerView);
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // Passes true for the first load and for pull-to-refresh.
        mPresenter.taskHistoryList(UserHelper.getInstance().getUserId(), true);
    }

    @Override
    public void taskHistorySuccess(TaskHistoryListResultBean.DataBean data) {
        // Page 1 replaces the rows, so a refresh drops earlier pages; any later page number is
        // appended.
        if (data.getPageNo() == 1) {
            mAdapter.setNewData(data.getList());
        } else {
            mAdapter.addData(data.getList());
        }
        // With no next page, load-more is switched off; otherwise it is marked done so the next
        // scroll to the end requests again.
        if (!data.isHasNextPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Stops the spinner only if a pull-to-refresh started it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mStateFullLayout.showContent();
    }

    @Override
    public void onRefresh() {
        // A pull restarts from the first load path.
        loadApiData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_task_list_history;
    }
}
