/*
 * Fetches how many approvals are copied to the current user and passes the number to the view. A
 * failed request, or a result that is not successful, is ignored: the view is not told and no
 * message is shown.
 */
package com.evrabex.property.approval.presenter;

import com.rx.mvp.manager.UserHelper;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.contract.IApprovalMain;

public class ApprovalMainPresenter extends BasePresenterImpl<IApprovalMain.View> implements IApprovalMain.Presenter {

    @Override
    public void getCopyMineNum() {
        ApprovalApi.instance().getApprovalCopyNum(UserHelper.getInstance().getUserId()).subscribe(new SimpleSubscriber<ApiResult<Integer>>() {
            @Override
            public void onNext(ApiResult<Integer> apiResult) {
                if (apiResult == null || !apiResult.isSuccess()) return;
                if (getView() != null)
                    getView().notifyCopyMineNum(apiResult.data);
            }

            @Override
            protected void onError(ApiException e) {

            }
        });
    }
}
