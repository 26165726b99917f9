/*
 * Backs the task-delay screen: it loads the delay reasons to pick from, then submits a delay for
 * one repair task with the chosen reason and door time. Both results go to ITaskDelayView, with
 * the activity as LifecycleProvider. The two calls are independent here, so nothing in this class
 * stops taskDelay from running before the reasons have loaded.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.evrabex.property.bean.DelayReasonBean;
import com.evrabex.property.index.activity.TaskDelayActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ITaskDelayView;

import java.util.List;

/**
 * Describe:维修任务延迟Presenter
 */

public class TaskDelayPresenter extends BasePresenter<ITaskDelayView, TaskDelayActivity> {

    public TaskDelayPresenter(ITaskDelayView iView, TaskDelayActivity activity) {
        super(iView, activity);
    }

    /**
     * 获取任务延迟原因
     */
    public void getDelayReason() {
        HttpRxObservable
                .getObservable(IndexApi.getInstance().getDelayReasonList(), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<List<DelayReasonBean>>() {
                    @Override
                    protected void onError(ApiException e) {
                        // A failed reason load is shown with COVERAGE, while a failed submit below
                        // is only toasted.
                        handleError(e, ViewExceptionType.COVERAGE);
                    }

                    @Override
                    protected void onSuccess(List<DelayReasonBean> bean) {
                        if (mView != null) {
                            // The reason list is handed over without a null check.
                            mView.setDelayReason(bean);
                        }
                    }
                });
    }


    /**
     * 任务延迟
     *
     * @param userId
     * @param repairId
     */
    public void taskDelay(String userId, String repairId, String delayReason, String doorTime) {
        // delayReason and doorTime are sent as given, with no check here. The raw HttpResponse is
        // used because success returns no data the view needs.
        HttpRxObservable
                .getObservableOriginal(IndexApi.getInstance().taskDelay(userId, repairId, delayReason, doorTime), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        // On failure only a toast shows and taskDelaySuccess is not called, so the
                        // view hears nothing further.
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse bean) {
                        if (mView != null) {
                            // The view learns only that the delay was accepted; no data from the
                            // response is passed on.
                            mView.taskDelaySuccess();
                        }
                    }
                });
    }

}
