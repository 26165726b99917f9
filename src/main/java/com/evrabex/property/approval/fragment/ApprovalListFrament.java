/*
 * Shows pending approvals of one type as a swipe-to-refresh, paged list. The type is set by
 * newInstance and read in initData. The presenter builds the adapter and supplies it through
 * setAdapter. Swipe refresh and load more both call getApprovalPendingApplyByType, with true and
 * false for refresh. Tapping a row opens the detail screen with the row bean and the type.
 */
package com.evrabex.property.approval.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rx.mvp.manager.UserHelper;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseFragment;
import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalDetailsActivity;
import com.evrabex.property.approval.adapter.ApprovalListAdapter;
import com.evrabex.property.approval.contract.IApprovalListView;
import com.evrabex.property.approval.presenter.ApprovalListPresenter;
import com.evrabex.property.bean.ApprovalBean;

public class ApprovalListFrament extends MVPBaseFragment<IApprovalListView.View, ApprovalListPresenter> implements
        IApprovalListView.View, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private String type;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Keeps the type in the arguments bundle under APPROVAL_TYPE rather than in a field, so
     * initData can read it back.
     */
    public static ApprovalListFrament newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("APPROVAL_TYPE", type);
        ApprovalListFrament fragment = new ApprovalListFrament();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approval_frament_list, container, false);
        // initView runs before initData sets type. Nothing in initView reads type right away,
        // because the refresh listener reads it only when the user swipes.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        initStateLayout(view, R.id.loading_status);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes refresh true with the current user id, the same call as the first load.
                mPresenter.getApprovalPendingApplyByType(type, UserHelper.getInstance().getUserId(), true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Called after recyclerView and its layout manager are set, because setAdapter writes to
        // recyclerView.
        mPresenter.initAdapter();
    }

    private void initData() {
        // getArguments is not null-checked, so the fragment must be created through newInstance.
        type = getArguments().getString("APPROVAL_TYPE");
        mPresenter.getApprovalPendingApplyByType(type, UserHelper.getInstance().getUserId(), true);
    }

    @Override
    public void setAdapter(ApprovalListAdapter adapter) {
        // Registers this fragment for load more on this RecyclerView, so scrolling to the end
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setEmptyView(R.layout.custom_empty_view);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ApprovalDetailsActivity.class);
        // The item is cast to ApprovalBean, so the adapter's items must be ApprovalBean instances
        // for the intent extra to work.
        intent.putExtra("APPROVAL_BEAN", (ApprovalBean) adapter.getItem(position));
        intent.putExtra("APPROVAL_TYPE", type);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes refresh false so the presenter fetches the next page instead of reloading.
        mPresenter.getApprovalPendingApplyByType(type, UserHelper.getInstance().getUserId(), false);
    }

    @Override
    public void refreshCompleted() {
        // Stops the spinner only if it is showing, so calling this after a load-more or the first
        // load does nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
