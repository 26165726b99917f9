/*
 * Fetches the home screen's personal info, emergency counts, pending-approval count and ad list,
 * and hands each result to the IIndexInfoView. Employee info zips two requests into one
 * IndexInfoResultBean, while manager info wraps a single request in the same bean type, so the
 * view has one entry point for both roles. The first three methods go through HttpRxObservable
 * with the host fragment as LifecycleProvider and route errors through handleError. The last two
 * subscribe directly with SimpleSubscriber and decide for themselves what the view sees on
 * failure. Every success path checks mView for null before calling it.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.Error;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.manager.UserHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.evrabex.property.bean.AdListBean;
import com.evrabex.property.bean.EmergencyStatusBean;
import com.evrabex.property.bean.IndexInfoResultBean;
import com.evrabex.property.bean.IndexTaskInfoResultBean;
import com.evrabex.property.bean.PropertyInfoResultBean;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.fragment.IndexFragment;
import com.evrabex.property.index.view.IIndexInfoView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Describe:首页相关-个人信息Presenter（我的）
 */

public class IndexInfoPresenter extends BasePresenter<IIndexInfoView, IndexFragment> {

    public IndexInfoPresenter(IIndexInfoView iView, IndexFragment activity) {
        super(iView, activity);
    }

    /**
     * 员工-我的信息
     */
    public void indexEmployeeInfo(String uid, final boolean isSilence) {
        // Zips the property-info and task-info requests, so the combined bean is built only after
        // both have emitted. If either request fails, the zipped stream fails, onError runs and
        // the view gets no partial data. The cast of getActivity() requires the fragment to be a
        // LifecycleProvider.
        HttpRxObservable
                .getObservable(IndexApi.getInstance().propertyInfo(uid), (LifecycleProvider) getActivity())
                .zipWith(HttpRxObservable
                                .getObservable(IndexApi.getInstance().taskInfo(uid), (LifecycleProvider) getActivity()),
                        new BiFunction<PropertyInfoResultBean.DataBean, IndexTaskInfoResultBean.DataBean, IndexInfoResultBean>() {
                            @Override
                            public IndexInfoResultBean apply(@NonNull PropertyInfoResultBean.DataBean bean,
                                                             @NonNull IndexTaskInfoResultBean.DataBean taskBean) throws Exception {
                                // Note the argument order: the task bean comes first and the
                                // property bean second.
                                return new IndexInfoResultBean(taskBean, bean);
                            }
                        })
                .subscribe(new HttpRxObserver<IndexInfoResultBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // With isSilence true, only a login-timeout error reaches the user as a
                        // toast and every other error is dropped; with false, all errors are
                        // toasted.
                        if (isSilence) {
                            if (Error.LOGIN_TIME_OUT == e.getCode()) {
                                handleError(e, ViewExceptionType.TOAST);
                            }
                        } else {
                            handleError(e, ViewExceptionType.TOAST);
                        }
                    }

                    @Override
                    protected void onSuccess(IndexInfoResultBean bean) {
                        if (mView != null) {
                            if (bean != null) {
                                mView.indexInfoSuccess(bean);
                            }
                        }
                    }
                });
    }

    /**
     * 经理-我的信息
     */
    public void indexManagerInfo(String uid, final boolean isSilence) {
        // Managers get only property info, so no task request is made here.
        HttpRxObservable
                .getObservable(IndexApi.getInstance().propertyInfo(uid), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<PropertyInfoResultBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (isSilence) {
                            if (Error.LOGIN_TIME_OUT == e.getCode()) {
                                handleError(e, ViewExceptionType.TOAST);
                            }
                        } else {
                            handleError(e, ViewExceptionType.TOAST);
                        }
                    }

                    @Override
                    protected void onSuccess(PropertyInfoResultBean.DataBean bean) {
                        if (mView != null) {
                            if (bean != null) {
                                // The task part is null here, so indexInfoSuccess has to cope with
                                // a bean whose task data is missing.
                                mView.indexInfoSuccess(new IndexInfoResultBean(null, bean));
                            }
                        }
                    }
                });
    }


    /**
     * 获取应急状态
     */
    public void getEmergencyStatusCount(String uid, String biotopeId) {
        HttpRxObservable.getObservable(IndexApi.getInstance()
                .getEmergencyStatusCount(uid, biotopeId), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<EmergencyStatusBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Unlike the info loads, there is no silent mode here: every failure is
                        // toasted.
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(EmergencyStatusBean bean) {
                        if (mView != null) {
                            if (bean != null) {
                                mView.getEmergencyStatusCountSuccess(bean);
                            }
                        }
                    }
                });
    }

    /**
     * 获取报修待审批数量-启动
     */
    public void getWaitApprovalNum() {
        // This call takes the user id from UserHelper instead of a parameter and passes no
        // LifecycleProvider, unlike the HttpRxObservable calls above. Its errors arrive as the
        // commonutils ApiException type.
        IndexApi.getInstance().getWaitApprovalNum(UserHelper.getInstance().getUserId())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    protected void onError(com.yishengyue.lifetime.commonutils.api.exception.ApiException e) {
                        // On failure the view is told the count is 0, so a count from an earlier
                        // call is replaced rather than left standing.
                        if (mView != null)
                            mView.notifyWaitApprovalNum(0);
                    }

                    @Override
                    public void onNext(Integer num) {
                        if (mView != null)
                            mView.notifyWaitApprovalNum(num);
                    }
                });
    }

    /**
     * 获取首页广告列表
     */
    public void getAdList() {
        // Ads are looked up by the biotope id held in UserHelper.
        IndexApi.getInstance().getAdList(UserHelper.getInstance().getBiotopeId())
                .subscribe(new SimpleSubscriber<List<AdListBean>>() {
                    @Override
                    public void onNext(List<AdListBean> adListBeans) {
                        if (mView != null)
                            mView.notifyAdList(adListBeans);
                    }

                    // Failures are ignored and the view is not called, so whatever ad list it
                    // already shows stays.
                    @Override
                    protected void onError(com.yishengyue.lifetime.commonutils.api.exception.ApiException e) {
                    }
                });
    }

}
