package com.evrabex.property.approval.presenter;

import com.google.gson.JsonObject;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.contract.IApprovalDetails;

public class ApprovalDetailsPresenter extends BasePresenterImpl<IApprovalDetails.View> implements IApprovalDetails.Presenter {

    private boolean isStateChanged = false;

    @Override
    public void getApprovalDetail(String approvalId) {
        ApprovalApi.instance().getApprovalDetail(approvalId).subscribe(new SimpleSubscriber<JsonObject>() {
            @Override
            protected void onError(ApiException e) {
                handleError(e);
            }

            @Override
            public void onNext(JsonObject apiApproval) {

                if (getView() != null) getView().notifyDetail(apiApproval);
            }
        });
    }

    @Override
    public void cancelApproval(final String approvalId, String remark) {
        ApprovalApi.instance().cancelApproval(approvalId, UserHelper.getInstance().getUserId(), remark)
                .subscribe(new SimpleSubscriber<ApiResult>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (e != null && e.getMsg() != null)
                            ToastUtils.showWarningToast(e.getMsg());
                        else ToastUtils.showWarningToast("撤销申请失败");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null && apiResult.isSuccess()) {
                            isStateChanged = true;
                            ToastUtils.showSuccessToast("申请已撤销");
                            getApprovalDetail(approvalId);
                        } else if (apiResult != null && apiResult.msg != null) {
                            ToastUtils.showWarningToast(apiResult.msg);
                        } else {
                            ToastUtils.showWarningToast("撤销申请失败");
                        }
                    }
                });
    }

    @Override
    public void agreeApproval(final String approvalId, String type) {
        ApprovalApi.instance().agreeApproval(approvalId, UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), type)
                .subscribe(new SimpleSubscriber<ApiResult>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (e != null && e.getMsg() != null)
                            ToastUtils.showWarningToast(e.getMsg());
                        else ToastUtils.showWarningToast("同意申请失败");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null && apiResult.isSuccess()) {
                            isStateChanged = true;
                            ToastUtils.showSuccessToast("申请已同意");
                            getApprovalDetail(approvalId);
                        } else if (apiResult != null && apiResult.msg != null) {
                            ToastUtils.showWarningToast(apiResult.msg);
                        } else {
                            ToastUtils.showWarningToast("同意申请失败");
                        }
                    }
                });
    }

    @Override
    public void refuseApproval(final String approvalId, String remark) {
        ApprovalApi.instance().refuseApproval(approvalId, UserHelper.getInstance().getUserId(), remark)
                .subscribe(new SimpleSubscriber<ApiResult>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (e != null && e.getMsg() != null)
                            ToastUtils.showWarningToast(e.getMsg());
                        else ToastUtils.showWarningToast("拒绝申请失败");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null && apiResult.isSuccess()) {
                            isStateChanged = true;
                            ToastUtils.showSuccessToast("申请已拒绝");
                            getApprovalDetail(approvalId);
                        } else if (apiResult != null && apiResult.msg != null) {
                            ToastUtils.showWarningToast(apiResult.msg);
                        } else {
                            ToastUtils.showWarningToast("拒绝申请失败");
                        }
                    }
                });
    }

    @Override
    public void transformApproval(final String approvalId, String userId, String type) {
        ApprovalApi.instance().tranferApproval(approvalId, UserHelper.getInstance().getUserId(), userId,
                UserHelper.getInstance().getBiotopeId(), type).subscribe(new SimpleSubscriber<ApiResult>() {
            @Override
            protected void onError(ApiException e) {
                if (e != null && e.getMsg() != null)
                    ToastUtils.showWarningToast(e.getMsg());
                else ToastUtils.showWarningToast("转交申请失败");
            }

            @Override
            public void onNext(ApiResult apiResult) {
                if (apiResult != null && apiResult.isSuccess()) {
                    isStateChanged = true;
                    ToastUtils.showSuccessToast("申请已转交");
                    getApprovalDetail(approvalId);
                } else if (apiResult != null && apiResult.msg != null) {
                    ToastUtils.showWarningToast(apiResult.msg);
                } else {
                    ToastUtils.showWarningToast("转交申请失败");
                }
            }
        });
    }

    @Override
    public boolean isStateChanged() {
        return isStateChanged;
    }

    @Override
    public void updateReadState(String approvalId) {
        ApprovalApi.instance().updateReadState(UserHelper.getInstance().getUserId(), approvalId)
                .subscribe(new SimpleSubscriber<ApiResult>() {
                    @Override
                    protected void onError(ApiException e) {
                    }
                    @Override
                    public void onNext(ApiResult apiResult) {
                    }
                });
    }
}
