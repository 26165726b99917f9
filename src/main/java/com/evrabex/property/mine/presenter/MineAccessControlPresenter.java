/*
 * Loads the biotope records linked to a user and shows the first one on the access-control screen;
 * despite its name, getUserInfo fetches those records, not user details.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.BiotopeInfoBean;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.mine.activity.MineAccessControlActivity;
import com.evrabex.property.mine.contract.IAccessControlView;

import io.reactivex.Observable;

import java.util.List;

public class MineAccessControlPresenter extends BasePresenter<IAccessControlView, MineAccessControlActivity> {
    public MineAccessControlPresenter(IAccessControlView view, MineAccessControlActivity activity) {
        super(view, activity);
    }

    public void getUserInfo(String userId) {
        Observable<HttpResponse<List<BiotopeInfoBean>>> observable = UserApi.getInstance()
                .getBiotopeInfo(userId);
        // No LifecycleProvider is passed and the observer is built without a context, unlike the
        // presenters here that use getObservableNew.
        HttpRxObservable.getObservable(observable)
                .subscribe(new HttpRxObserver<List<BiotopeInfoBean>>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(List<BiotopeInfoBean> biotopeInfoBeans) {
                        // Only element 0 is used: a list of three records shows the first, and a
                        // null or empty list leaves the view untouched.
                        if (mView != null && biotopeInfoBeans != null && !biotopeInfoBeans.isEmpty()) {
                            mView.notifyBiotopeInfo(biotopeInfoBeans.get(0));
                        }
                    }
                });
    }
}
