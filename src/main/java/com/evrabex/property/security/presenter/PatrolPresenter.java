/*
 * Drives the patrol screen: it uploads a finished patrol's route image to Qiniu storage, saves the
 * patrol with its point segments, pages the patrol history into a list adapter and posts a status
 * update. Saving runs as a chain. getQiNiuToken must have succeeded earlier so that mQiNiuToken is
 * set. Then upLoadPatrolImage uploads the image on a background thread and passes the returned
 * storage key to updatePatrolInfo, which calls updateStatus on success. The history list needs
 * initAdapter first, since getPatrolDetails writes into mAdapter.
 */
package com.evrabex.property.security.presenter;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.qiniu.android.http.ResponseInfo;
import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.Error;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.rx.mvp.manager.UserHelper;
import com.rx.mvp.utils.QiNiuUtils;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.bean.LatLngBean;
import com.evrabex.property.bean.PageBean;
import com.evrabex.property.bean.PatrolDetailBean;
import com.evrabex.property.security.PatrolActivity;
import com.evrabex.property.security.adapter.PatrolHistoryAdapter;
import com.evrabex.property.security.api.SecurityApi;
import com.evrabex.property.security.contract.IPatrolView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 巡更页面逻辑
 */

public class PatrolPresenter extends BasePresenter<IPatrolView, PatrolActivity> {
    /**
     * Upload token from the last getQiNiuToken call. It is null until a fetch succeeds and is
     * reset to null when a fetch fails, in which case uploads fail at once.
     */
    private QiNiuToken mQiNiuToken = null;
    /**
     * Next history page to request; it is set to 1 on a first load and advanced after each page
     * that arrives.
     */
    private int mCurrentPage;
    private List<PatrolDetailBean> mPatrolDetailsList=new ArrayList<>();
    private PatrolHistoryAdapter mAdapter;

    public PatrolPresenter(IPatrolView view, PatrolActivity activity) {
        super(view, activity);
    }

    public void initAdapter() {
        mAdapter = new PatrolHistoryAdapter(mPatrolDetailsList);
        mView.setAdapter(mAdapter);

    }

    public void getQiNiuToken() {
        HttpRxObservable.getObservableNew(UserApi.getInstance().getQiNiuToken(),getActivity())
                .subscribe(new HttpRxObserver<QiNiuToken>() {

                    @Override
                    protected void onError(ApiException e) {
                        mQiNiuToken = null;
                    }

                    @Override
                    protected void onSuccess(QiNiuToken qiNiuToken) {
                        if (qiNiuToken != null && qiNiuToken.token != null) {
                            mQiNiuToken = qiNiuToken;
                        }
                    }
                });
    }

    /**
     * Shows the progress indicator, then uploads imagePath and, once the storage key is known,
     * continues to updatePatrolInfo with the same times and segments. Any failure hides the
     * progress, reports UpdatePatrolInfoFailed and shows a toast.
     */
    public void upLoadPatrolImage(String imagePath, String startTime, String endTime, List<List<LatLng>> totalPointList) {
        if(mView!=null){
            mView.showOrHideProgress(true);
        }
        // The blocking upload runs on the io scheduler and the results come back on the main
        // thread, where the view is touched.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ResponseInfo info;
                try {
                    // Without a token there is nothing to upload with, so the stream errors with a
                    // network message.
                    if (mQiNiuToken != null) {
                        info = uploadToQiNiu(imagePath, mQiNiuToken.token);
                        if (info != null) {
                            if (!info.isOK()) {
                                e.onError(new ApiException(Error.NETWORK_ERROR, "上传图片失败,请检查网络"));
                                return;
                            }
                            if (info.response != null) {
                                // The upload response JSON carries the stored object's name under
                                // key, and that name, not the local path, is what gets saved with
                                // the patrol.
                                e.onNext(info.response.getString("key"));
                            }
                        } else {
                            e.onError(new ApiException(Error.NETWORK_ERROR, "数据获取失败,请检查网络"));
                        }
                    } else {
                        e.onError(new ApiException(Error.NETWORK_ERROR, "数据获取失败,请检查网络"));
                    }
                    e.onComplete();
                } catch (Exception e1) {
                    // Exceptions from the upload or from reading the JSON reach onError as the
                    // stream's failure instead of escaping the emitter.
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpRxObserver<String>() {
                    @Override
                    protected void onError(ApiException e) {
                        if(mView!=null){
                            mView.showOrHideProgress(false);
                            mView.UpdatePatrolInfoFailed();
                        }
                        ToastUtils.showErrorToast(e.getMsg());

                    }

                    @Override
                    protected void onSuccess(String key) {
                        if(mView!=null){
                            mView.showOrHideProgress(false);
                        }
                        updatePatrolInfo(key, startTime, endTime, totalPointList);
                    }
                });
    }


    private void updatePatrolInfo(String patrolImage, String startTime, String endTime, List<List<LatLng>> totalPointList) {
        // Converts each segment of map points into a LatLngBean list, keeping segment order. Each
        // point becomes longitude then latitude as decimal strings, so a latitude of 30.5 becomes
        // "30.5".
        List<List<LatLngBean>> patrolList = new ArrayList<>();
        for (List<LatLng> latLngList : totalPointList) {
            List<LatLngBean> latLngBeanList = new ArrayList<>();
            for (LatLng latLng : latLngList) {
                LatLngBean latLngBean = new LatLngBean(latLng.longitude+"", latLng.latitude+"");
                latLngBeanList.add(latLngBean);
            }
            patrolList.add(latLngBeanList);
        }
        // The patrol record id is taken from shared preferences under patrol_id rather than passed
        // in.
        String id = RxSPTool.getString(RxTool.getContext(), "patrol_id");
        String userId = UserHelper.getInstance().getOnLineUser() == null ? "" : UserHelper.getInstance().getOnLineUser().getUserId();
        HttpRxObservable.getObservableNew(SecurityApi.getInstance().updatePatrolInfo(id, startTime, endTime, userId, patrolList, patrolImage),getActivity())
                .subscribe(new HttpRxObserver<String>(mView.getContext(),true) {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.TOAST);

                        if(mView!=null){
                            mView.UpdatePatrolInfoFailed();
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.showSuccessToast("成功");
                        // After a successful save, updateStatus sets the status to false using the
                        // user id from UserHelper, and only then does the view hear of success.
                        updateStatus(UserHelper.getInstance().getUserId(),false);
                        if(mView!=null){
                            mView.UpdatePatrolInfoSuccess();
                        }
                    }
                });
    }


    private ResponseInfo uploadToQiNiu(String filePath, String token) {
        // A random UUID gives each upload its own object name: property_patrol_, then the UUID,
        // then .png.
        String fileName = "property_patrol_" + UUID.randomUUID().toString() + ".png";
        return QiNiuUtils.getDefault().syncPut(filePath, fileName, token, null);
    }


    /**
     * Fetches one page of five history records for the logged-in user. When isFirst is true it
     * restarts from page 1 and replaces the list; otherwise the page is appended.
     */
    public void getPatrolDetails(final boolean isFirst) {
        if (isFirst) {
            mCurrentPage = 1;
        }

        String userId = UserHelper.getInstance().getOnLineUser() == null ? "" : UserHelper.getInstance().getOnLineUser().getUserId();
        HttpRxObservable.getObservableNew(SecurityApi.getInstance().getPatrolDetails(userId, mCurrentPage, 5),getActivity())
                .subscribe(new HttpRxObserver<PageBean<PatrolDetailBean>>() {

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showErrorToast(e.getMsg());
                    }

                    @Override
                    protected void onSuccess(PageBean<PatrolDetailBean> patrolDetailsBeans) {
                        if (mView != null && patrolDetailsBeans != null) {
                            mAdapter.loadMoreComplete();
                            if (isFirst) {
                                mAdapter.setNewData(patrolDetailsBeans.list);
                            } else {
                                mAdapter.addData(patrolDetailsBeans.list);
                            }
                            // Load-more stays enabled while pages remain: pageNo 2 of totalPage 3
                            // allows another fetch, while pageNo 3 of 3 stops it.
                            if (patrolDetailsBeans.pageNo < patrolDetailsBeans.totalPage) {
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mAdapter.setEnableLoadMore(false);
                            }
                            // The counter advances only when a page arrives, so a failed fetch
                            // asks for the same page next time.
                            mCurrentPage++;
                        }
                    }
                });
    }


    /**
     * Posts a patrol status for the given id; the outcome is only logged and nothing reaches the
     * view.
     */
    public void updateStatus(String id,boolean status){

        HttpRxObservable.getObservableOriginalNew(SecurityApi.getInstance().updateStatus(id,status),getActivity())
                .subscribe(new HttpRxObserver<HttpResponse>() {
                    @Override
                    protected void onError(ApiException e) {
                        Log.e("ssss","onError ="+e.getMsg());

                    }

                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        if(httpResponse!=null&&httpResponse.isSuccess()){
                            Log.e("ssss","成功");
                        }
                    }
                });
    }

}
