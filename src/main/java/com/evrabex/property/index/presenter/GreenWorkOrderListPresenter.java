/*
 * Drives the greening work order list screen: it fetches paged lists filtered by a list of
 * statuses, uploads a photo for an order and records the key with the server, and marks an order
 * complete. pageNo and pageSize keep paging state across successive list calls. Photo upload needs
 * a set call order: getQiNiuToken must store a token in mQiNiuToken before upLoadImg runs.
 * upLoadImg then puts the file on an IO thread and, on success, hands the returned key to
 * saveWorkOrderImg. Each outcome that reaches the view first checks mView, because it may be null
 * when a response arrives.
 */
package com.evrabex.property.index.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.utils.QiNiuUtils;
import com.evrabex.property.bean.GreenWorkOrderListResultBean;
import com.evrabex.property.index.activity.GreenWorkOrderListActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.IGreenWorkListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

public class GreenWorkOrderListPresenter extends BasePresenter<IGreenWorkListView, GreenWorkOrderListActivity> {

    /**
     * Page being requested, counted from 1; greenWorkOrderList moves it before each request and
     * moves it back when a next-page request fails.
     */
    int pageNo = 1;
    /**
     * Orders asked for per page, sent as text with each list request.
     */
    int pageSize = 10;

    public GreenWorkOrderListPresenter(IGreenWorkListView view, GreenWorkOrderListActivity activity) {
        super(view, activity);
    }

    /**
     * 绿化工单列表
     *
     * @param userId
     * @param statusList
     * @param isShowLoad
     */
    public void greenWorkOrderList(String userId, List<String> statusList, boolean isShowLoad) {
        // A loading request starts again from page 1. Any other call asks for the next page, so
        // after a load, two more calls request pages 2 and 3; a failed one gives its page back.
        if (isShowLoad) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // statusList goes to the API as a list, so several statuses can be asked for in one request.
        HttpRxObservable.getObservable(
                IndexApi.getInstance()
                        .greenWorkOrderList(userId, statusList, pageNo + "", pageSize + ""),
                getActivity()).subscribe(new HttpRxObserver<GreenWorkOrderListResultBean.DataBean>() {
            @Override
            protected void onError(ApiException e) {
                // Only next-page requests roll back, because a load has just reset to 1. For
                // example, pageNo 3 goes to 4 on a next-page call; a failure returns it to 3, so a
                // retry asks for page 4 again.
                if (!isShowLoad) {
                    pageNo--;
                }
                // List failures use COVERAGE handling, while the save and complete calls use
                // TOAST.
                handleError(e, ViewExceptionType.COVERAGE);
            }

            @Override
            protected void onSuccess(GreenWorkOrderListResultBean.DataBean data) {
                if (mView != null) {
                    mView.greenWorkOrderListSuccess(data);
                }
            }
        });
    }

    /**
     * Upload token set by getQiNiuToken. It is null until a response carries a non-null token, is
     * reset to null on failure, and upLoadImg reads it without checking.
     */
    public QiNiuToken mQiNiuToken = null;

    //获取七牛token
    public void getQiNiuToken() {
        HttpRxObservable.getObservableNew(UserApi.getInstance().getQiNiuToken(), getActivity())
                .subscribe(new HttpRxObserver<QiNiuToken>() {
                    @Override
                    protected void onError(ApiException e) {
                        mQiNiuToken = null;
                    }

                    @Override
                    protected void onSuccess(QiNiuToken qiNiuToken) {
                        // A response with no token leaves any earlier token untouched.
                        if (qiNiuToken != null && qiNiuToken.token != null) {
                            mQiNiuToken = qiNiuToken;
                        }
                    }
                });
    }

    /**
     * Uploads the file at imagePath, then records the returned key. userId and id are passed on to
     * saveWorkOrderImg.
     */
    public void upLoadImg(String userId, String id, String imagePath) {
        // syncPut blocks, so the upload is wrapped in an Observable subscribed on the IO
        // scheduler, and results come back on the main thread for the view.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // With no stored token, mQiNiuToken is null and this throws; the catch below
                    // sends the exception to the emitter as an error.
                    ResponseInfo response = uploadToQiNiu(imagePath, mQiNiuToken.token);
                    // On a non-OK upload an error is emitted and the method returns, so no key is
                    // read from the failed response.
                    if (!response.isOK()) {
                        emitter.onError(new Throwable("上传图片失败"));
                        return;
                    }
                    // The key field of the upload response names the stored file and is the value
                    // saved against the order.
                    String imageKey = response.response.getString("key");
                    emitter.onNext(imageKey);
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(exception);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpRxObserver<String>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (mView != null) {
                            mView.closeImgUploadAnim(e.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(String imageKey) {
                        // Saving happens only while a view is attached, so a key that arrives
                        // after the view is gone is not recorded.
                        if (mView != null) {
                            saveWorkOrderImg(userId, id, imageKey);
                        }
                    }
                });
    }

    private ResponseInfo uploadToQiNiu(String imagePath, String token) {
        // Each file is stored under a random UUID name ending in .png, whatever its source type,
        // so uploads get distinct keys.
        String fileName = "user_" + UUID.randomUUID().toString() + ".png";
        return QiNiuUtils.getDefault().syncPut(imagePath, fileName, token, null);
    }

    /**
     * 上传工单图片
     *
     * @param userId
     * @param greenId
     * @param imgKey
     */
    public void saveWorkOrderImg(String userId, String greenId, String imgKey) {
        // The key is recorded through upLoadGreenImg, with upLoadImg's id arriving here as
        // greenId.
        HttpRxObservable.getObservableOriginal(IndexApi.getInstance().upLoadGreenImg(userId, greenId, imgKey), getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>() {

                    @Override
                    protected void onError(ApiException e) {
                        // The error is handled as a toast, and the animation is closed with an
                        // empty message; success closes it with a fixed confirmation text.
                        handleError(e, ViewExceptionType.TOAST);
                        if (mView != null) {
                            mView.closeImgUploadAnim("");
                        }
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        if (mView != null) {
                            mView.closeImgUploadAnim("成功上传图片");
                        }
                    }
                });
    }


    /**
     * 完成绿化工单
     *
     * @param userId
     * @param greenId
     */
    public void completeWorkOrder(String userId, String greenId) {
        HttpRxObservable.getObservableOriginal(IndexApi.getInstance().completeGrennWorkOrder(userId, greenId), getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {

                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);
                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {
                        if (mView != null) {
                            mView.completeGreenWorkOrderSuccess();
                        }
                    }
                });
    }
}
