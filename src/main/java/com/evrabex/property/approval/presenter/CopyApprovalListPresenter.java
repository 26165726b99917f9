/*
 * Pages through approvals of one type for the current user as raw JsonObject rows. The flatMap
 * records the page, updates the count and the more-data flag, and turns an empty page into an
 * ApiException.EMPTY error. onError then picks what to show from isFirstLoad, isRefresh and the
 * error code.
 */
package com.evrabex.property.approval.presenter;

import com.google.gson.JsonObject;
import com.rx.mvp.manager.UserHelper;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.contract.CopyIApprovalListView;
import com.evrabex.property.bean.PageBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class CopyApprovalListPresenter extends BasePresenterImpl<CopyIApprovalListView.View> implements CopyIApprovalListView.Presenter {
    /**
     * Holds the page reached; each non-empty response sets its pageNo.
     */
    private PageBean mPageBean = new PageBean();

    @Override
    public void getApprovalList(final String type, final boolean isRefresh, final boolean isFirstLoad) {
        //如果是刷新状态（true），从头开始读取
        if (isRefresh) {
            mPageBean.init();
        }

        ApprovalApi.instance().getApprovalList(UserHelper.getInstance().getUserId(), type, mPageBean.next(), mPageBean.pageSize)
                .flatMap(new io.reactivex.functions.Function<PageBean<JsonObject>, ObservableSource<List<JsonObject>>>() {
                    @Override
                    public ObservableSource<List<JsonObject>> apply(PageBean<JsonObject> bean) throws Exception {
                        // No view, a null page or an empty list all become an EMPTY error after
                        // the count is reset to 0, so an empty page during load-more ends in the
                        // last branch of onError.
                        if (getView() == null || bean == null || bean.list == null || bean.list.size() == 0) {
                            if (getView() != null)
                                getView().notifyApprovalNum(0);
                            return Observable.error(new ApiException(ApiException.EMPTY));
                        }
                        if (isRefresh) {
                            //刷新结束
                            getView().refreshCompleted();
                        }

                        //记录当前pageNo
                        mPageBean.pageNo = bean.pageNo;
                        if (getView() != null) {
                            // nonMoreData receives whether another page exists: true when
                            // bean.hasNext(), false otherwise.
                            if (!bean.hasNext()) {
                                getView().nonMoreData(false);
                            } else {
                                getView().nonMoreData(true);
                            }
                            // totalCount is cast to int for the count display.
                            getView().notifyApprovalNum((int) bean.totalCount);
                            getView().showContentState();
                        }
                        return Observable.just(bean.list);
                    }
                }).subscribe(new SimpleSubscriber<List<JsonObject>>() {
            @Override
            protected void onError(ApiException e) {
                if (getView() == null) return;
                // On first load the more-data flag is cleared, the refresh ends and handleError
                // gets every error, EMPTY included.
                if (isFirstLoad) {
                    getView().nonMoreData(false);
                    getView().refreshCompleted();
                    handleError(e);
                } else if (isRefresh) {
                    // On refresh only an EMPTY error clears the list and reaches handleError;
                    // other refresh errors just end the refresh.
                    if (e.getCode() == ApiException.EMPTY) {
                        getView().notifyApprovalList(null, true);
                        handleError(e);
                    }
                    getView().nonMoreData(false);
                    getView().refreshCompleted();
                } else {
                    // A load-more failure, an empty page included, passes true to nonMoreData.
                    getView().nonMoreData(true);
                }
            }

            @Override
            public void onNext(List<JsonObject> list) {
                if (getView() != null) {
                    getView().showContentState();
                    getView().notifyApprovalList(list, isRefresh);
                }
            }
        });
    }
}
