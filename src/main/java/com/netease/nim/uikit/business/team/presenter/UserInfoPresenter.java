/*
 * Drives a user-profile screen: it loads a person's info into the view, fetches an upload token,
 * uploads a picked avatar image to Qiniu storage off the main thread, and saves the returned key
 * as the new avatar. The token field is shared state, so getQiNiuToken has to succeed before
 * upLoadUserAvatar is called. Without a token, reading mQiNiuToken.token throws inside the
 * upload's try block, and the exception reaches onError as an error toast. Both the avatar-only
 * path and the full edit path end in the three-argument updatePersonInfo, which notifies the view,
 * posts a MineEvent and shows a success toast.
 */
package com.netease.nim.uikit.business.team.presenter;

import com.netease.nim.uikit.business.team.activity.UserInfoActivity;
import com.netease.nim.uikit.business.team.contract.IUserInfoView;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends BasePresenter<IUserInfoView, UserInfoActivity>
{
    /**
     * Holds the last valid upload token; it stays null until a fetch succeeds and is reset to null
     * when a fetch fails.
     */
    private QiNiuToken mQiNiuToken = null;
    public UserInfoPresenter(IUserInfoView mView, UserInfoActivity activity)
    {
        super(mView,activity);
    }

    public void getOwnerInfo(String id)
    {
        // Casting the activity to a LifecycleProvider ties the request to the activity lifecycle
        // through RxLifecycle.
        HttpRxObservable.getObservableNew(UserApi.getInstance().getPersonInfo(id),(LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<PersonInfo>(getActivity(),true)
                {
                    @Override
                    protected void onError(ApiException e)
                    {
                        handleError(e,ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(PersonInfo personInfo)
                    {
                        // A null result, or a view that is already gone, is dropped silently, so
                        // the screen keeps whatever it showed before.
                        if(mView!=null&&personInfo!=null)
                            mView.setPersonInfo(personInfo);
                    }
                });
    }

    public void getQiNiuToken()
    {
        HttpRxObservable.getObservableNew(UserApi.getInstance().getQiNiuToken(), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<QiNiuToken>()
                {
                    @Override
                    protected void onError(ApiException e)
                    {
                        mQiNiuToken = null;
                    }

                    @Override
                    protected void onSuccess(QiNiuToken qiNiuToken)
                    {
                        // A response without a token string is ignored, which leaves any earlier
                        // token in place.
                        if (qiNiuToken != null&&qiNiuToken.token!=null)
                            mQiNiuToken = qiNiuToken;
                    }
                });
    }

    public void upLoadUserAvatar(final String imagePath)
    {
        if(mView!=null)
            mView.showOrHideProgress(true);
        // The blocking syncPut runs on the io scheduler, and results are delivered on the Android
        // main thread so the view callbacks touch the UI from the right thread.
        Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception
            {
                try
                {
                    ResponseInfo info=uploadToQiNiu(imagePath,mQiNiuToken.token);
                    if(!info.isOK())
                    {
                        // A non-OK upload response is turned into an error whose message means
                        // "failed to upload image", and that message is shown as a toast.
                        emitter.onError(new Throwable("上传图片失败"));
                        return;
                    }
                    // The stored object key from the upload response becomes the avatar value sent
                    // to the profile update.
                    emitter.onNext(info.response.getString("key"));
                    emitter.onComplete();
                }catch (Exception e)
                {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpRxObserver<String>()
                {
                    @Override
                    protected void onError(ApiException e)
                    {
                        if(mView!=null)
                            mView.showOrHideProgress(false);
                        ToastUtils.showErrorToast(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(String key)
                    {
                        if(mView!=null)
                            mView.showOrHideProgress(false);
                        updatePersonInfo(key);
                    }
                });
    }

    private ResponseInfo uploadToQiNiu(String filePath,String token)
    {
        // A random UUID gives each upload a distinct name, for example "user_" followed by 36 UUID
        // characters and ".png".
        String fileName = "user_" + UUID.randomUUID().toString() + ".png";
        return QiNiuUtils.getDefault().syncPut(filePath,fileName,token,null);
    }

    public void updatePersonInfo(String url)
    {
        // A null name with sex -1 marks an avatar-only update, matching the view contract's rule
        // for updatePersonInfoSuccess.
        updatePersonInfo(null,url,-1);
    }

    public void updatePersonInfo(final String name,final String avatar,final int sex)
    {
        HttpRxObservable.getObservableOriginalNew(UserApi.getInstance().updatePersonInfo(UserHelper.getInstance().getUserId(),name,avatar,sex),(LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(mView.getContext(),true)
                {
                    @Override
                    protected void onError(ApiException e)
                    {
                        handleError(e,ViewExceptionType.TOAST);
                    }

                    // Left empty, so none of the base class start handling runs for this request.
                    @Override
                    protected void onStart(Disposable d)
                    {
                    }

                    @Override
                    protected void onSuccess(HttpResponse response)
                    {
                        // Only a response that reports success updates the view; the
                        // MineEvent(true) then tells other EventBus subscribers that the profile
                        // changed, and the toast reads "modified successfully".
                        if(response!=null&&response.isSuccess())
                        {
                            mView.updatePersonInfoSuccess(name,avatar,sex);
                            EventBus.getDefault().post(new MineEvent(true));
                            ToastUtils.showSuccessToast("修改成功");

                        }
                    }
                });
    }
}
