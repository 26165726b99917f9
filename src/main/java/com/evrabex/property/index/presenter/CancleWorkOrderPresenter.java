/*
 * Drives the work-order cancellation screen. It loads the list of cancel reasons for the view to
 * show, and it submits a cancellation for a given user, order and reason. Results reach the view
 * through its callbacks.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.bean.CancleReasonBean;
import com.evrabex.property.index.activity.CancleWorkOrderActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ICancleWorkOrderView;

import java.util.List;

/**
 * 撤销工单
 */
public class CancleWorkOrderPresenter extends BasePresenter<ICancleWorkOrderView, CancleWorkOrderActivity> {
  public CancleWorkOrderPresenter(ICancleWorkOrderView iView,
                                  CancleWorkOrderActivity activity) {
    super(iView, activity);
  }

  /**
   * 获取撤销原因列表
   */
  public void getCancleReason() {
    // A failure here is reported through `COVERAGE`, while a failed cancel request uses `TOAST`.
    // The reason list arrives already unwrapped as `List<CancleReasonBean>`.
    HttpRxObservable.getObservable(IndexApi.getInstance().getCancleReasonList(), getActivity())
        .subscribe(new HttpRxObserver<List<CancleReasonBean>>() {
          @Override
          protected void onError(ApiException e) {
            handleError(e, ViewExceptionType.COVERAGE);
          }

          @Override
          protected void onSuccess(List<CancleReasonBean> cancleReasonBeanList) {
            // When `mView` is `null` at response time, the result is dropped and nothing is shown.
            if (mView != null) {
              mView.setCancleReason(cancleReasonBeanList);
            }
          }
        });
  }

  /**
   * 撤销工单
   *
   * @param userId         用户ID
   * @param repairId       工单ID
   * @param canceledReason 撤单原因
   */
  public void cancelTask(String userId, String repairId, String canceledReason) {
    // The observer receives the whole `HttpResponse`, whose contents are never read. Reaching
    // `onSuccess` is the only signal that triggers `cancelTaskSuccess`.
    HttpRxObservable.getObservableOriginal(IndexApi.getInstance().cancelTask(
        userId, repairId, canceledReason
    ), getActivity()).subscribe(new HttpRxObserver<HttpResponse>(getActivity(), true) {
      @Override
      protected void onError(ApiException e) {
        handleError(e, ViewExceptionType.TOAST);
      }

      @Override
      protected void onSuccess(HttpResponse httpResponse) {
        if (mView != null) {
          mView.cancelTaskSuccess();
        }
      }
    });
  }
}
