/*
 * Pages through pending approval requests of one type into a list adapter. mPageBean tracks the
 * page reached and mDatas backs the adapter, so initAdapter must run before the first load. A
 * refresh restarts paging and replaces the list; a load-more appends the next page.
 */
package com.evrabex.property.approval.presenter;

import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.adapter.ApprovalListAdapter;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.contract.IApprovalListView;
import com.evrabex.property.bean.ApprovalBean;
import com.evrabex.property.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListPresenter extends BasePresenterImpl<IApprovalListView.View> implements IApprovalListView.Presenter {
    /**
     * Paging state shared across calls; each returned page sets pageNo, so the next load-more
     * continues from there.
     */
    private PageBean mPageBean = new PageBean();
    private List<ApprovalBean> mDatas = new ArrayList<>();
    private ApprovalListAdapter mAdapter;

    @Override
    public void initAdapter() {
        // The adapter is built over mDatas and reused by every later load.
        mAdapter = new ApprovalListAdapter(mDatas);
        getView().setAdapter(mAdapter);
    }

    @Override
    public void getApprovalPendingApplyByType(String type, String userId, final boolean isRefresh) {
        //如果是刷新状态（true），从头开始读取
        if (isRefresh) {
            // Restarts paging so this request fetches from the start.
            mPageBean.init();
        }

        ApprovalApi.instance().getApprovalPendingApplyByType(type, userId, mPageBean.next(), mPageBean.pageSize).subscribe(new SimpleSubscriber<PageBean<ApprovalBean>>() {
            @Override
            protected void onError(ApiException e) {
                // Like a page, a failure ends the refresh and the load-more footer's loading.
                if (getView() != null) getView().refreshCompleted();
                mAdapter.loadMoreComplete();
                handleError(e);
            }

            @Override
            public void onNext(PageBean<ApprovalBean> bean) {
                // With no view or no page the method returns here, leaving the adapter and the
                // refresh state untouched.
                if (getView() == null || bean == null) return;
                getView().showContentState();
                //无论是刷新还是加载更多都停止，以便于界面再次显示加载更多尾部
                mAdapter.loadMoreComplete();

                if (isRefresh) {
                    //刷新结束
                    getView().refreshCompleted();
                    mAdapter.setNewData(bean.list);
                } else {
                    mAdapter.addData(bean.list);
                }
                //记录当前pageNo
                mPageBean.pageNo = bean.pageNo;
                //设置支持加载更多
                mAdapter.setEnableLoadMore(bean.hasNext());

            }

        });

    }
}
