/*
 * Changes a password using a verification code: getVerifyCode requests the code for a mobile
 * number, and revisePwd sends the number, the code and both password fields. Successes go back
 * through notifyVerifyCode and revisePwd on the view. Request errors go to the base presenter's
 * handleError as toasts, where ForgetPwdPresenter shows the raw message instead.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.VerifyCodeBean;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.activity.RevisePwdActivity;
import com.evrabex.property.mine.contract.IRevisePwdView;

import io.reactivex.Observable;

public class RevisePwdPresenter extends BasePresenter<IRevisePwdView, RevisePwdActivity> {

    public RevisePwdPresenter(IRevisePwdView view, RevisePwdActivity activity) {
        super(view, activity);
    }

    public void revisePwd(String mobile, String verifyCode, String confirmPwd, String newPwd) {
        // The argument order is kept as received: mobile, code, confirmation, then new password.
        Observable<HttpResponse> observable = UserApi.getInstance().revise(mobile, verifyCode, confirmPwd, newPwd);
        HttpRxObservable.getObservableOriginalNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // Success needs both a non-null response and its success flag; the toast
                        // shows even if the view is gone, while the view callback is skipped.
                        if (response != null && response.isSuccess()) {
                            ToastUtils.showSuccessToast("密码已修改");
                            if (mView != null) {
                                mView.revisePwd();
                            }
                        } else {
                            // A null response gets a fixed message; otherwise the server's message
                            // is shown.
                            ToastUtils.showErrorToast(response == null ? "修改密码失败了" : response.getMsg());
                        }
                    }
                });
    }

    public void getVerifyCode(String mobile) {
        Observable<HttpResponse<VerifyCodeBean>> observable = UserApi.getInstance().getVerifyCode(mobile);
        HttpRxObservable.getObservableNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<VerifyCodeBean>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(VerifyCodeBean bean) {
                        // Only the arrival of a response matters; the bean's fields are not read.
                        mView.notifyVerifyCode();
                    }
                });
    }
}
