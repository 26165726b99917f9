/*
 * Fetches the profile for a user id and hands it to the "mine" view, which MineFragment
 * implements.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.UserInfo;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.mine.contract.IMineView;
import com.evrabex.property.mine.fragment.MineFragment;

import io.reactivex.Observable;

public class MinePresenter extends BasePresenter<IMineView, MineFragment> {

    public MinePresenter(IMineView view, MineFragment fragment) {
        super(view, fragment);
    }

    /**
     * userId may be empty when MineFragment has no online user; it is forwarded unchanged.
     */
    public void getUserInfo(String userId) {
        Observable<HttpResponse<UserInfo>> observable = UserApi.getInstance()
                .getUserInfo(userId);
        // No lifecycle provider is passed; the null check below guards the view when the result
        // arrives.
        HttpRxObservable.getObservable(observable)
                .subscribe(new HttpRxObserver<UserInfo>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // A null UserInfo is dropped, so setUserInfo never receives null.
                        if (mView != null && userInfo != null) {
                            mView.setUserInfo(userInfo);
                        }
                    }
                });
    }
}
