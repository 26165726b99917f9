package com.evrabex.property.approval.presenter;

import android.text.TextUtils;

import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.manager.UserHelper;
import com.rx.mvp.utils.QiNiuUtils;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.bean.ApiFile;
import com.evrabex.property.approval.bean.ApiStaff;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApprovalCommonPresenter extends BasePresenterImpl<IApprovalCommon.View> implements IApprovalCommon.Presenter {
    private int fileIndex = 0;

    private QiNiuToken qiNiuToken;

    @Override
    public void getApprovalPerson() {
        ApprovalApi.instance().getApprovalPerson(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), "TY").subscribe(new SimpleSubscriber<List<ApiStaff>>() {
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) getView().showContentState();
            }

            @Override
            public void onNext(List<ApiStaff> apis) {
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
                if (getView() != null) {
                    getView().notifyApprovalPerson(staffs);
                    getView().showContentState();
                }
            }
        });
    }

    @Override
    public void upLoadFile(final int type, final List<FileInfo> fileList) {

        if (fileList == null || fileList.size() == 0) return;

        final List<FileInfo> uploadList = new ArrayList<>();
        ApprovalApi.instance().getQiNiuToken()
                .flatMap(new Function<QiNiuToken, ObservableSource<FileInfo>>() {
                    @Override
                    public ObservableSource<FileInfo> apply(QiNiuToken qiNiuToken) throws Exception {
                        ApprovalCommonPresenter.this.qiNiuToken = qiNiuToken;
                        return Observable.fromIterable(fileList);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<FileInfo, FileInfo>() {
                    @Override
                    public FileInfo apply(FileInfo f) throws Exception {
                        long time = System.currentTimeMillis();
                        String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
                        String key;
                        if (type == 0) {
                            key = String.format(Locale.getDefault(), "%s_common_image_[%d].%s", currentDate, time, f.getFileExtension());
                        } else {
                            key = String.format(Locale.getDefault(), "%s的通用审批附件[%d]%d.%s", currentDate, time, ++fileIndex, f.getFileExtension());
                        }

                        if (QiNiuUtils.getDefault().syncPut(f.file, key, qiNiuToken.token, null).isOK()) {
                            f.key = key;
                        }
                        return f;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<FileInfo>(getView() == null ? null : getView().getContext(), true, "加载中") {

                    @Override
                    public void onNext(FileInfo fileInfo) {
                        if (!TextUtils.isEmpty(fileInfo.key)) uploadList.add(fileInfo);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (getView() != null) getView().notifyUploadFile(type, uploadList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The files uploaded before the failure are still handed to the view.
                        if (getView() != null) getView().notifyUploadFile(type, uploadList);
                        if (e.getMsg() != null)
                            ToastUtils.showErrorToast(e.getMsg());
                        else ToastUtils.showErrorToast("上传失败，请稍后重试");
                    }
                });
    }

    @Override
    public void addGeneralApproval(String content, String detail, List<FileInfo> img, List<FileInfo> file, List<String> ccList) {
        List<ApiFile> imgFiles = new ArrayList<>();
        List<ApiFile> fileList = new ArrayList<>();
        if (img != null && img.size() > 0) {
            for (FileInfo f : img) {
                if (f == null) continue;
                imgFiles.add(new ApiFile(f.key, f.getFileExtension(), f.getFileSize()));
            }
        }
        if (file != null && file.size() > 0) {
            for (FileInfo f : file) {
                if (f == null) continue;
                fileList.add(new ApiFile(f.key, f.getFileExtension(), f.getFileSize()));
            }
        }
        ApprovalApi.instance().addGeneralApproval(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), content, detail,
                imgFiles, fileList, ccList)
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
                            if (getView() != null) getView().notifyApprovalCommon(true);
                        } else if (apiResult != null && apiResult.msg != null) {
                            ToastUtils.showErrorToast(apiResult.msg);
                        } else {
                            ToastUtils.showErrorToast("提交失败，请稍后重试");
                        }
                    }
                });
    }
}
