package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.evrabex.property.bean.TaskHistoryListResultBean;
import com.evrabex.property.index.activity.RepairTaskListHistoryActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ITaskHistoryView;

/**
 * Describe:维修任务历史列表Presenter
 */

public class RepiarTaskHistoryListPresenter extends BasePresenter<ITaskHistoryView, RepairTaskListHistoryActivity> {

    /**
     * pageNo is 1-based and holds the page last requested; a failed load-more gives it back.
     */
    int pageNo = 1;
    int pageSize = 10;

    public RepiarTaskHistoryListPresenter(ITaskHistoryView iView, RepairTaskListHistoryActivity activity) {
        super(iView, activity);
    }

    /**
     * 任务历史列表
     */
    public void taskHistoryList(String userId, boolean isPullDownRefresh) {
        // A pull-down refresh goes back to page 1, and any other call asks for the next page. The
        // counter changes before the request is sent, and a failed load-more steps it back.
        if (isPullDownRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Paging values are sent as strings. For example, a refresh followed by three load-more
        // calls sends pageNo "4" with pageSize "10".
        HttpRxObservable
                .getObservable(IndexApi.getInstance().taskHistoryList(userId, pageNo + "", pageSize + ""), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<TaskHistoryListResultBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (!isPullDownRefresh) {
                            pageNo--;
                        }
                        handleError(e, ViewExceptionType.COVERAGE);
                    }

                    @Override
                    protected void onSuccess(TaskHistoryListResultBean.DataBean bean) {
                        if (mView != null) {
                            // A null page is dropped, so the view gets no callback for it.
                            if (bean != null) {
                                mView.taskHistorySuccess(bean);
                            }
                        }
                    }
                });
    }
    
}
