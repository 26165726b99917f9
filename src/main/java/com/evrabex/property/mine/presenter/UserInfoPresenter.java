/*
 * Loads and edits the signed-in user's profile through UserApi, and uploads a new avatar image to
 * Qiniu storage before saving the returned key as the avatar. Every request is tied to the
 * activity's lifecycle through HttpRxObservable, and results go back to the IUserInfoView. The
 * avatar path depends on an earlier getQiNiuToken call: upLoadUserAvatar reads the cached
 * mQiNiuToken, uploads on an IO thread, and then passes the storage key to
 * updatePersonInfo(String), which posts a MineEvent on the default EventBus.
 */
package com.evrabex.property.mine.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.MineEvent;
import com.rx.mvp.bean.PersonInfo;
import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.manager.UserHelper;
import com.rx.mvp.utils.QiNiuUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.activity.UserInfoActivity;
import com.evrabex.property.mine.contract.IUserInfoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends BasePresenter<IUserInfoView,
        UserInfoActivity> {

    /**
     * Upload token cached by getQiNiuToken. It stays null until a response with a non-null token
     * arrives, and an error resets it to null. upLoadUserAvatar reads it inside its try block, so
     * a missing token ends as an error emission to the upload observer.
     */
    private QiNiuToken mQiNiuToken = null;

    public UserInfoPresenter(IUserInfoView mView, UserInfoActivity mActivity) {
        super(mView, mActivity);
    }

    public void getOwnerInfo() {
        // Fetches the profile for the current user id. Errors go to handleError as a toast, and
        // the view is updated only when both the view and the body are non-null.
        HttpRxObservable.getObservableNew(
                UserApi.getInstance().getPersonInfo(UserHelper.getInstance().getUserId()),
                (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<PersonInfo>() {
                    @Override
                    protected void onError(ApiException e) {
                        UserInfoPresenter.this.handleError(e, ViewExceptionType.TOAST);

                    }

                    @Override
                    protected void onSuccess(PersonInfo bean) {
                        if (mView != null && bean != null) {
                            mView.setPersonInfo(bean);
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }
                });
    }

    /**
     * Convenience overloads fill the fields that are not being edited with null, or with -1 for
     * sex. The three-argument form forwards these values to the API as they are.
     */
    public void updatePersonInfo(int sex){
        updatePersonInfo(null,null,sex);
    }

    public void updatePersonInfo(String avatar){
        updatePersonInfo(null,avatar,-1);
    }

    /**
     * Uses the original-response variant, so the raw HttpResponse arrives here and isSuccess is
     * checked locally. On success the view receives the values that were submitted, not values
     * read back from the server, and MineEvent(true) is posted before the success toast.
     */
    public void updatePersonInfo(final String name,final String avatar,final int sex){
        HttpRxObservable.getObservableOriginalNew(
                UserApi.getInstance().updatePersonInfo(UserHelper.getInstance().getUserId(),
                        name,avatar,sex),(LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(),true) {
                    @Override
                    protected void onError(ApiException e) {
                        UserInfoPresenter.this.handleError(e,ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse bean) {
                        if (bean != null && bean.isSuccess()) {
                            mView.updatePersonInfoSuccess(name,avatar,sex);
                            EventBus.getDefault().post(new MineEvent(true));
                            ToastUtils.showSuccessToast("修改成功");
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }
                });
    }

    /**
     * Failure clears the cache without showing anything, so a missing token only becomes visible
     * later, when an avatar upload fails.
     */
    public void getQiNiuToken() {
        HttpRxObservable.getObservableNew(
                UserApi.getInstance().getQiNiuToken(), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<QiNiuToken>() {
                    @Override
                    protected void onError(ApiException e) {
                        mQiNiuToken = null;
                    }

                    @Override
                    protected void onSuccess(QiNiuToken bean) {

                        if (bean != null && bean.token != null) {
                            mQiNiuToken = bean;
                        }
                    }
                });
    }

    /**
     * Shows progress, then runs the blocking upload on Schedulers.io and delivers the result on
     * the main thread. The emitted value is the "key" field of the upload response, and it becomes
     * the new avatar through updatePersonInfo(String). Both the success path and the error path
     * hide the progress first.
     */
    public void upLoadUserAvatar(final String imagePath) {
        if (mView != null) {
            mView.showOrHideProgress(true);
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    ResponseInfo info = uploadToQiNiu(imagePath, mQiNiuToken.token);
                    // A non-OK upload becomes an error with a fixed message, and the observer
                    // shows that message as an error toast.
                    if (!info.isOK()) {
                        e.onError(new Throwable("上传图片失败"));
                        return;
                    }
                    // The response is a JSONObject, and getString throws if "key" is absent; the
                    // catch below routes that to onError as well.
                    String file = info.response.getString("key");
                    e.onNext(file);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpRxObserver<String>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (mView != null) {
                            mView.showOrHideProgress(false);
                        }
                        ToastUtils.showErrorToast(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(String url) {
                        if (mView != null) {
                            mView.showOrHideProgress(false);
                        }
                        updatePersonInfo(url);
                    }
                });
    }

    /**
     * Each upload gets a fresh name of the form user_<random UUID>.png, so repeated uploads use
     * distinct names. The suffix is always .png whatever the source file is. syncPut blocks, which
     * is why it is only called from inside the io-scheduled observable.
     */
    private ResponseInfo uploadToQiNiu(String filePath, String token){
        String fileName = "user_" + UUID.randomUUID().toString()+ ".png";
        return QiNiuUtils.getDefault().syncPut(filePath, fileName, token,null);
    }
}
