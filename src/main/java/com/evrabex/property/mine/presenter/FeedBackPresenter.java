/*
 * Submits a feedback text for the stored user and, on success, closes the screen that sent it.
 * Success and failure are both reported as toasts.
 */
package com.evrabex.property.mine.presenter;

import com.rx.mvp.base.BaseActivity;
import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.manager.UserHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.activity.FeedBackActivity;
import com.evrabex.property.mine.contract.IFeedBackView;

import io.reactivex.Observable;

public class FeedBackPresenter extends BasePresenter<IFeedBackView, FeedBackActivity> {
    public FeedBackPresenter(IFeedBackView view, FeedBackActivity activity) {
        super(view, activity);
    }

    public void feedBack(String content) {
        // Content goes first and the user id second, as UserApi.feedBack takes them; empty content
        // is not checked here.
        Observable<HttpResponse> observable = UserApi.getInstance().feedBack(content, UserHelper.getInstance().getUserId());
        HttpRxObservable.getObservableOriginalNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        if (response != null && response.isSuccess()) {
                            ToastUtils.showSuccessToast("反馈成功");
                            ((BaseActivity) mView.getContext()).finish();
                        } else {
                            // With a null response a fixed message is shown; otherwise the
                            // server's own message is shown.
                            ToastUtils.showErrorToast(response == null ? "反馈失败" : response.getMsg());
                        }
                    }
                });
    }
}
