/*
 * Drives the forgotten-password flow: getVerifyCode asks the server to send a code to a mobile
 * number, and revisePwd submits that code with the new password. Each success reports back through
 * the view, via notifyVerifyCode and revisePwd respectively, and failures are shown as toasts.
 * RevisePwdPresenter repeats these steps and differs in how request errors are shown.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.VerifyCodeBean;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.ForgetPwdActivity;
import com.evrabex.property.mine.contract.IForgetPwdView;

import io.reactivex.Observable;

/**
 * 忘记密码
 */
public class ForgetPwdPresenter extends BasePresenter<IForgetPwdView, ForgetPwdActivity> {

    public ForgetPwdPresenter(IForgetPwdView view, ForgetPwdActivity activity) {
        super(view, activity);
    }

    public void revisePwd(String mobile, String verifyCode, String confirmPwd, String newPwd) {
        // The four strings go to UserApi.revise in the order received, so callers must pass the
        // confirmation before the new password.
        Observable<HttpResponse> observable = UserApi.getInstance().revise(mobile, verifyCode, confirmPwd, newPwd);
        HttpRxObservable.getObservableOriginalNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to the toast.
                        ToastUtils.showErrorToast("" + e.getMsg());
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        if (response != null && response.isSuccess()) {
                            ToastUtils.showSuccessToast("密码已修改");
                            // The success toast is shown even when the view is gone; only the view
                            // callback is skipped.
                            if (mView != null) {
                                mView.revisePwd();
                            }
                        } else {
                            ToastUtils.showErrorToast(response == null ? "修改密码失败了" : response.getMsg());
                        }
                    }
                });
    }

    public void getVerifyCode(String mobile) {
        Observable<HttpResponse<VerifyCodeBean>> observable = UserApi.getInstance().getVerifyCode(mobile);
        // The non-Original variant delivers the unwrapped VerifyCodeBean; its fields are not read,
        // and only its arrival triggers notifyVerifyCode.
        HttpRxObservable.getObservableNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<VerifyCodeBean>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showErrorToast("" + e.getMsg());
                    }

                    @Override
                    protected void onSuccess(VerifyCodeBean bean) {
                        mView.notifyVerifyCode();
                    }
                });
    }
}
