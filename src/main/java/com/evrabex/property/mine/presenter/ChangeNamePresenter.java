/*
 * Sends profile edits for the stored user to the server and tells the view when they succeed. The
 * one-argument overload covers renaming; both paths end in one request whose outcome is shown as a
 * toast.
 */
package com.evrabex.property.mine.presenter;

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
import com.evrabex.property.mine.activity.ChangeNameActivity;
import com.evrabex.property.mine.contract.IChangeNameView;

import io.reactivex.Observable;

/**
 * 修改昵称
 */
public class ChangeNamePresenter extends BasePresenter<IChangeNameView, ChangeNameActivity> {

    public ChangeNamePresenter(IChangeNameView view, ChangeNameActivity activity) {
        super(view, activity);
    }

    /**
     * Name-only update: forwards a null avatar and sex -1 unchanged to the three-argument
     * overload.
     */
    public void updatePersonInfo(String name) {
        updatePersonInfo(name, null, -1);
    }

    /**
     * The user id comes from UserHelper, not from the caller, so the update always targets the
     * stored user; avatar and sex are passed to UserApi as given, including null and -1.
     */
    public void updatePersonInfo(String name, String avatar, int sex) {
        Observable<HttpResponse> observable = UserApi.getInstance()
                .updatePersonInfo(UserHelper.getInstance().getUserId(), name, avatar, sex);
        // The Original variant hands the full HttpResponse to onSuccess, which is why the success
        // flag is checked by hand below; the activity is cast to LifecycleProvider, so the host
        // must implement it.
        HttpRxObservable.getObservableOriginalNew(observable, (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(), true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // A null or unsuccessful response ends here with no view callback and no
                        // toast.
                        if (response != null && response.isSuccess()) {
                            mView.updatePersonInfoSuccess();
                            ToastUtils.showSuccessToast("修改成功");
                        }
                    }
                });
    }
}
