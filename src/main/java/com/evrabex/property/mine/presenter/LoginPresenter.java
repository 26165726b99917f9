/*
 * Logs in with mobile and password, then records the returned user locally before handing it to
 * the view.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.User;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.manager.UserHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.mine.contract.ILoginView;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenter<ILoginView, LoginActivity> {

    public LoginPresenter(ILoginView view, LoginActivity activity) {
        super(view, activity);
    }

    public void userLogin(String mobile, final String password) {
        Observable<HttpResponse<User>> observable = UserApi.getInstance().userLogin(mobile, password);
        // The non-Original variant unwraps the response, so onSuccess receives the User itself.
        HttpRxObservable.getObservableNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<User>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showErrorToast("" + e.getMsg());
                    }

                    @Override
                    protected void onSuccess(User user) {
                        // The "isLogin" flag and the stored user are written before
                        // mView.userLogin runs, so whatever the view does next can already read
                        // them through RxSPTool and UserHelper.
                        RxSPTool.putBoolean(mView.getContext(), "isLogin", true);
                        // The user is marked logged in before insert, so the stored copy carries
                        // the flag.
                        user.setIsLogin(true);
                        UserHelper.getInstance().insert(user);
                        ToastUtils.showSuccessToast("登录成功");
                        mView.userLogin(user);
                    }
                });
    }
}
