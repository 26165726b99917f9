/*
 * Drives the repair task list screen: it loads a user's tasks, marks one complete or contends for
 * one, and reports each outcome through ITaskListView. The list load uses getObservable and yields
 * the typed data list. The two actions use getObservableOriginal and need only the raw
 * HttpResponse to know the call succeeded. The actions build their observer with the activity and
 * true and show errors as toasts, whereas a failed list load uses COVERAGE.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.evrabex.property.bean.TaskListResultBean;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ITaskListView;

import java.util.List;

/**
 * Describe:维修任务列表Presenter
 */

public class RepairTaskListPresenter extends BasePresenter<ITaskListView, RepairTaskListActivity> {

    public RepairTaskListPresenter(ITaskListView iView, RepairTaskListActivity activity) {
        super(iView, activity);
    }

    /**
     * 任务列表
     */
    public void TaskList(String userId) {
        // The whole list is fetched in one call, and no paging state is kept here.
        HttpRxObservable
                .getObservable(IndexApi.getInstance().taskList(userId), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<List<TaskListResultBean.DataBean>>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.COVERAGE);
                    }

                    @Override
                    protected void onSuccess(List<TaskListResultBean.DataBean> bean) {
                        if (mView != null) {
                            // The list goes to the view as received, without a null check.
                            mView.taskListSuccess(bean);
                        }
                    }
                });
    }

    /**
     * 任务完成
     *
     * @param userId
     * @param repairId
     */
    public void completeTask(String userId, String repairId) {
        // userId and repairId are sent as given, and the response body is never read.
        HttpRxObservable
                .getObservableOriginal(IndexApi.getInstance().completeTask(userId, repairId), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        // A failed completion is only toasted; the view gets no failure callback
                        // and is left as it was.
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse bean) {
                        if (mView != null) {
                            mView.completeTaskSuccess();
                        }
                    }
                });
    }

    /**
     * 任务争抢
     *
     * @param userId
     * @param repairId
     */
    public void contendTask(String userId, String repairId) {
        HttpRxObservable
                .getObservableOriginal(IndexApi.getInstance().contendTask(userId, repairId), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        // Both the toast and contendTaskFail run on failure, so the view learns of
                        // a failed contend, which completeTask does not offer.
                        handleError(e, ViewExceptionType.TOAST);
                        if (mView != null) {
                            mView.contendTaskFail();
                        }
                    }

                    @Override
                    protected void onSuccess(HttpResponse bean) {
                        if (mView != null) {
                            mView.contendTaskSuccess();
                        }
                    }
                });
    }

}
