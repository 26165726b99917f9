package com.evrabex.property.approval.presenter;

import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.bean.ApiDepartment;
import com.evrabex.property.approval.bean.ApiStaff;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalChapter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ApprovalChapterPresenter extends BasePresenterImpl<IApprovalChapter.View> implements IApprovalChapter.Presenter {

    @Override
    public void getInitData() {
        Observable.zip(
                ApprovalApi.instance().getApprovalPerson(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), "YZ"),
                ApprovalApi.instance().getDepartmentByBiotopeId(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId()),
                new BiFunction<List<ApiStaff>, List<ApiDepartment>, ZipData>() {
            @Override
            public ZipData apply(List<ApiStaff> staffs, List<ApiDepartment> departments) throws Exception {
                return new ZipData(staffs, departments);
            }
        })
        .map(new Function<ZipData, List<ApiDepartment>>() {
            @Override
            public List<ApiDepartment> apply(ZipData zipData) throws Exception {
                if (zipData == null)
                    throw new NullPointerException("staff list is null");

                List<ApiStaff> apis = zipData.staffList;
                List<Staff> staffs = new ArrayList<>();
                if (apis != null && apis.size() > 0) {
                    ApiStaff staff;
                    for (int i = 0; i < apis.size(); i++) {
                        staff = apis.get(i);
                        Staff item = new Staff();
                        item.userId = staff.id;
                        item.userName = staff.approverPeopleName;
                        item.avatar = staff.avatar;
                        item.headName = staff.headName;
                        staffs.add(item);
                    }
                }
                if (getView() != null) getView().notifyApprovalPerson(staffs);
                return zipData.departmentList;
            }
        })
        .subscribe(new SimpleSubscriber<List<ApiDepartment>>() {
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) getView().showContentState();

            }

            @Override
            public void onNext(List<ApiDepartment> apiDepartments) {
                if (getView() != null) {
                    getView().showContentState();
                    getView().notifyDepartment(apiDepartments);
                }
            }
        });
    }



    @Override
    public void addChapterApply(String propertyInfoId, String name, String fileName, String fileNum, String fileType, String fileSeal, String useDateTime, String remark, List<String> ccList) {
        ApprovalApi.instance().addChapterApply(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), propertyInfoId, name,
                fileName, fileNum, fileType, fileSeal, useDateTime, remark, ccList)
                .subscribe(new SimpleSubscriber<ApiResult>(getView() == null ? null : getView().getContext(), true, "正在提交申请") {
                    @Override
                    protected void onError(ApiException e) {
                        if (e.getMsg() != null)
                            ToastUtils.showErrorToast(e.getMsg());
                        else ToastUtils.showErrorToast("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null && apiResult.isSuccess()) {
                            if (getView() != null) getView().notifyChapterApply(true);
                        } else if (apiResult != null && apiResult.msg != null) {
                            ToastUtils.showErrorToast(apiResult.msg);
                        } else {
                            ToastUtils.showErrorToast("提交失败，请稍后重试");
                        }
                    }
                });
    }

    private class ZipData {
        public List<ApiStaff> staffList;
        public List<ApiDepartment> departmentList;

        public ZipData(List<ApiStaff> staffList, List<ApiDepartment> departmentList) {
            this.staffList = staffList;
            this.departmentList = departmentList;
        }
    }
}
