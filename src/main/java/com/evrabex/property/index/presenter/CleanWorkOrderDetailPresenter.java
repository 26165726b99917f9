/*
 * Drives the cleaning work-order detail screen. It loads the order's details and can mark the
 * order complete. It also attaches a photo in three steps. First, `getQiNiuToken` stores an upload
 * token in `mQiNiuToken`. Next, `upLoadImg` puts the image to Qiniu storage with that token.
 * Finally, the returned storage key is passed to `saveWorkOrderImg`, which records it on the
 * server. `getQiNiuToken` must have succeeded before `upLoadImg` runs, because the upload reads
 * the stored token.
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
import com.evrabex.property.bean.CleanWorkOrderDetailResultBean;
import com.evrabex.property.index.activity.CleanWorkOrderDetailActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ICleanWorkOrderDetailView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class CleanWorkOrderDetailPresenter extends BasePresenter<ICleanWorkOrderDetailView, CleanWorkOrderDetailActivity> {

  /**
   * Shared between the token fetch and the upload. It starts as `null`, is reset to `null` when a
   * fetch fails, and keeps its previous value when a response comes back without a token.
   */
  public QiNiuToken mQiNiuToken = null;

  public CleanWorkOrderDetailPresenter(ICleanWorkOrderDetailView iView, CleanWorkOrderDetailActivity activity) {
    super(iView, activity);
  }

  public void cleanWorkOrderDetail(String userId, String id) {
    HttpRxObservable.getObservable(IndexApi.getInstance().cleanWorkOrderDetail(userId, id), getActivity())
        .subscribe(new HttpRxObserver<CleanWorkOrderDetailResultBean.DataBean>() {
          @Override
          protected void onError(ApiException e) {
            handleError(e, ViewExceptionType.COVERAGE);
          }

          @Override
          protected void onSuccess(CleanWorkOrderDetailResultBean.DataBean mResultBean) {
            if (mView != null) {
              mView.cleanWorkOrderDetailSuccess(mResultBean);
            }
          }
        });
  }

  /**
   * Neither outcome notifies the view, so a failure shows up only later, when an upload is
   * attempted.
   */
  public void getQiNiuToken() {
    HttpRxObservable.getObservableNew(UserApi.getInstance().getQiNiuToken(), getActivity())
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
   * 上传图片
   */
  public void upLoadImg(String userId, String id, String imagePath) {

    // The blocking `syncPut` runs on the IO scheduler, and results are delivered on the main
    // thread, where the view callbacks run.
    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        try {
          // If no token is stored, `mQiNiuToken.token` throws `NullPointerException`. The catch
          // below reports it through `onError`, which closes the upload animation with that
          // error's message.
          ResponseInfo info = uploadToQiNiu(imagePath, mQiNiuToken.token);
          if (!info.isOK()) {
            emitter.onError(new Throwable("上传图片失败"));
            return;
          }
          // The storage key is read from the upload's JSON reply. If that field is missing, the
          // read throws, and the error is routed to `onError` as well.
          emitter.onNext(info.response.getString("key"));
          emitter.onComplete();

        } catch (Exception e) {
          emitter.onError(e);
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HttpRxObserver<String>() {
          @Override
          protected void onError(ApiException e) {
            if (mView != null) {
              mView.closeImgUploadAnim(e.getMessage());
            }

          }

          @Override
          protected void onSuccess(String key) {
            if (mView != null) {
              saveWorkOrderImg(userId, id, key);
            }
          }
        });
  }

  /**
   * Each upload gets a fresh name of the form `user_<random UUID>.png`, so repeated uploads of the
   * same file never collide.
   */
  private ResponseInfo uploadToQiNiu(String imagePath, String token) {
    String fileName = "user_" + UUID.randomUUID().toString() + ".png";
    return QiNiuUtils.getDefault().syncPut(imagePath, fileName, token, null);
  }

  /**
   * 保存工单图片
   */
  public void saveWorkOrderImg(String userId, String id, String imgKey) {
    // Both outcomes close the upload animation. A failure first shows a toast and then passes an
    // empty message, while success passes a confirmation text.
    HttpRxObservable.getObservableOriginal(IndexApi.getInstance().saveWorkOrderImg(
        userId, id, imgKey
    ), getActivity()).subscribe(new HttpRxObserver<HttpResponse>() {
      @Override
      protected void onError(ApiException e) {
        handleError(e, ViewExceptionType.TOAST);
        if (mView != null) {
          mView.closeImgUploadAnim("");
        }
      }

      @Override
      protected void onSuccess(HttpResponse httpResponse) {
        if (mView != null) {
          mView.closeImgUploadAnim("成功上传图片");
        }
      }
    });
  }

  /**
   * 完成清洁工单
   *
   * @param userId 用户ID
   * @param id     工单ID
   */
  public void completeWorkOrder(String userId, String id) {

    // Success is signalled only by reaching `onSuccess`; the `HttpResponse` body is not inspected.
    HttpRxObservable.getObservableOriginal(IndexApi.getInstance().completeWorkOrder(userId, id),
        getActivity()).subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {
      @Override
      protected void onError(ApiException e) {
        handleError(e, ViewExceptionType.TOAST);
      }

      @Override
      protected void onSuccess(HttpResponse response) {
        if (mView != null) {
          mView.completeCleanWorkOrderSuccess();
        }
      }

    });
  }
}
