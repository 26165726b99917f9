/*
 * Backs the settings screen with three independent requests: reading the take-orders setting,
 * changing it, and logging out. getSettingInfo and changeTakeOrdersSetting take the user id from
 * UserHelper, while userLoginOut takes it as an argument. Each result is passed to its own view
 * callback.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.TakeOrdersSettingBean;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.manager.UserHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.activity.MineSettingActivity;
import com.evrabex.property.mine.contract.IMineSettingView;

import io.reactivex.Observable;

public class MineSettingPresenter extends BasePresenter<IMineSettingView, MineSettingActivity> {

    public MineSettingPresenter(IMineSettingView view, MineSettingActivity activity) {
        super(view, activity);
    }

    public void getSettingInfo() {
        Observable<HttpResponse<TakeOrdersSettingBean>> observable = UserApi.getInstance().getSettingInfo(UserHelper.getInstance().getUserId());
        // The unwrapped TakeOrdersSettingBean reaches onSuccess; a null bean is skipped and the
        // view keeps its current state.
        HttpRxObservable.getObservableNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<TakeOrdersSettingBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(TakeOrdersSettingBean bean) {
                        if (bean != null) {
                            mView.setTakeOrders(bean);
                        }
                    }
                });
    }

    public void changeTakeOrdersSetting(String takeOrders) {
        // takeOrders is sent as the caller's string without checking its value.
        Observable<HttpResponse> observable = UserApi.getInstance().changeTakeOrdersSetting(UserHelper.getInstance().getUserId(), takeOrders);
        HttpRxObservable.getObservableOriginalNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showErrorToast("" + e.getMsg());
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        if (response != null && response.isSuccess()) {
                            mView.changeTakeOrdersSuccess();
                        } else {
                            // Every unsuccessful response shows the same fixed message; the
                            // server's message is not used here, unlike in FeedBackPresenter.
                            ToastUtils.showErrorToast("修改失败");
                        }
                    }
                });
    }

    public void userLoginOut(String userId) {
        Observable<HttpResponse> observable = UserApi.getInstance().userLoginOut(userId);
        // This uses getObservableOriginal, without the New suffix used by the other two methods,
        // while still binding to the activity's lifecycle.
        HttpRxObservable.getObservableOriginal(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // Any delivered response counts as logout success; isSuccess is not
                        // consulted here.
                        if (mView != null) {
                            mView.userLoginOutSuccess();
                        }
                    }
                });
    }
}
