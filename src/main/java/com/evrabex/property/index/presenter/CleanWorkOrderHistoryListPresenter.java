package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;
import com.evrabex.property.index.activity.CleanWorkOrderHistoryActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.ICleanWorkOrderHistoryListView;

/**
 * 清洁工单历史列表
 */
public class CleanWorkOrderHistoryListPresenter extends BasePresenter<ICleanWorkOrderHistoryListView, CleanWorkOrderHistoryActivity> {

  /**
   * pageNo starts at 1 and pageSize stays fixed at 10. Both are sent as strings.
   */
  int pageNo = 1;
  int pageSize = 10;

  public CleanWorkOrderHistoryListPresenter(ICleanWorkOrderHistoryListView iView, CleanWorkOrderHistoryActivity activity) {
    super(iView, activity);
  }

  public void cleanWorkOrderHistoryList(String userId, boolean isDownRefresh) {

    // A pull-down refresh returns to page 1, and each load-more advances by one. For example,
    // three load-mores after a refresh request page 4. pageNo changes before the request is sent
    // and a failed load-more steps it back.
    if (isDownRefresh) {
      pageNo = 1;
    } else {
      pageNo += 1;
    }

    HttpRxObservable.getObservable(IndexApi.getInstance().cleanWorkOrderHistoryList(userId, pageNo + "", pageSize + ""), getActivity())
        .subscribe(new HttpRxObserver<CleanWorkOrderListResultBean.DataBean>() {
          @Override
          protected void onError(ApiException e) {
            if (!isDownRefresh) {
              pageNo--;
            }
            handleError(e, ViewExceptionType.COVERAGE);
          }

          @Override
          protected void onSuccess(CleanWorkOrderListResultBean.DataBean mResultBean) {
            if (mView != null) {
              mView.cleanWorkOrderHistoryListSuccess(mResultBean);
            }
          }
        });
  }
}
