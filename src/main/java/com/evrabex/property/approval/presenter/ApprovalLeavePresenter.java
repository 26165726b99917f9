/*
 * Loads what the leave-application screen needs, uploads its attachments to Qiniu and submits the
 * application, passing each result to the view. getInitData zips three requests (approvers, leave
 * types, work time), so leave types and work time reach the view only after all three have
 * returned; approvers become Staff and work time becomes minutes per day. upLoadFile fetches an
 * upload token into qiNiuToken, uploads the files one at a time and reports only those that got a
 * key. addLeaveApply then sends those keys with the form. Callbacks check getView() first, since
 * the view may be gone when a response arrives.
 */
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
import com.evrabex.property.approval.bean.LeaveType;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.bean.WorkTime;
import com.evrabex.property.approval.contract.IApprovalLeave;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApprovalLeavePresenter extends BasePresenterImpl<IApprovalLeave.View> implements IApprovalLeave.Presenter {

    /**
     * Upload token from the latest getQiNiuToken call; the flatMap sets it before emitting any
     * file, so each upload in the same call finds it set.
     */
    private QiNiuToken qiNiuToken;
    @Override
    public void getInitData() {
        // zip emits a single ZipData only after all three requests emit; if any one fails, onError
        // runs and no approvers, types or work time reach the view.
        Observable.zip(ApprovalApi.instance().getApprovalPerson(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), "LEAVE"),
                ApprovalApi.instance().getLeaveTypes(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId()),
                ApprovalApi.instance().getWorkTime(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId()), new Function3<List<ApiStaff>, List<LeaveType>, WorkTime, ZipData>() {
                    @Override
                    public ZipData apply(List<ApiStaff> staffList, List<LeaveType> leaveTypeList, WorkTime workTime) throws Exception {
                        return new ZipData(staffList, leaveTypeList, workTime);
                    }
                })
                .map(new io.reactivex.functions.Function<ZipData, ZipData>() {
                    @Override
                    public ZipData apply(ZipData zipData) throws Exception {
                        if (zipData == null) throw new NullPointerException("staff list is null");
                        List<ApiStaff> list = zipData.staffList;
                        List<Staff> staffList = new ArrayList<>();
                        // A null or empty approver list leaves staffList empty, and the view still
                        // receives that empty list.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                ApiStaff apiStaff = list.get(i);
                                Staff staff = new Staff();
                                // Only these four fields are copied; ApiStaff.id becomes userId,
                                // the field that setDefaultChecked in the auditor presenter
                                // compares.
                                staff.userId = apiStaff.id;
                                staff.userName = apiStaff.approverPeopleName;
                                staff.avatar = apiStaff.avatar;
                                staff.headName = apiStaff.headName;
                                staffList.add(staff);
                            }
                        }
                        // Approvers reach the view here, before onNext delivers leave types and
                        // work time.
                        if (getView() != null)
                            getView().notifyApprovalPerson(staffList);
                        return zipData;
                    }
                })
                .subscribe(new SimpleSubscriber<ZipData>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On failure the content state is still shown, so the screen does not stay
                        // in its loading state.
                        if (getView() != null)
                            getView().showContentState();
                    }

                    @Override
                    public void onNext(ZipData zipData) {
                        if (getView() != null) {
                            getView().showContentState();
                            getView().notifyLeaveType(zipData.leaveTypeList);
                            // Work time is handed over as minutes per working day, computed by
                            // computeWorkDuration.
                            getView().notifyWorkTime(computeWorkDuration(zipData.workTime));
                        }
                    }
                });
    }

    @Override
    public void computeLeaveDuration(String startTime, String endTime) {
        // The leave length between the two times is computed by the server for the current
        // biotope, not locally.
        ApprovalApi.instance().computeLeaveDuration(UserHelper.getInstance().getBiotopeId(), startTime, endTime)
                .subscribe(new SimpleSubscriber<ApiResult<Long>>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Shows the server's message when there is one, otherwise a fixed warning
                        // text.
                        if (e != null && e.getMsg() != null) {
                            ToastUtils.showWarningToast(e.getMsg());
                        } else {
                            ToastUtils.showWarningToast("请假时长计算失败");
                        }
                    }

                    @Override
                    public void onNext(ApiResult<Long> apiResult) {
                        // A null duration in the result is passed on as 0.
                        if (getView() != null)
                            getView().notifyDuration(apiResult.data == null ? 0 : apiResult.data);
                    }
                });
    }

    @Override
    public void upLoadFile(int type, List<FileInfo> fileList) {
        // A null or empty list makes no request and triggers no notifyUploadFile callback.
        if (fileList == null || fileList.size() == 0) return;
        // Gathers only the files that uploaded; it is filled in onNext on the main thread and
        // handed to the view on completion or on error.
        List<FileInfo> uploadList = new ArrayList<>();
        Observable<FileInfo> observable = ApprovalApi.instance().getQiNiuToken()
                .flatMap(new io.reactivex.functions.Function<QiNiuToken, ObservableSource<FileInfo>>() {
                    @Override
                    public ObservableSource<FileInfo> apply(QiNiuToken qiNiuToken) throws Exception {
                        // Stored in the field because the upload map below receives each FileInfo,
                        // not the token.
                        ApprovalLeavePresenter.this.qiNiuToken = qiNiuToken;
                        return Observable.fromIterable(fileList);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new io.reactivex.functions.Function<FileInfo, FileInfo>() {
                    @Override
                    public FileInfo apply(FileInfo fileInfo) throws Exception {
                        // The key is the current date, "_leave_image[", the current millis, "]."
                        // and the extension; a PNG sent at millis 1000 gets
                        // "<date>_leave_image[1000].png".
                        long timeMillis = System.currentTimeMillis();
                        String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
                        String key = String.format(Locale.getDefault(), "%s_leave_image[%d].%s", currentDate, timeMillis, fileInfo.getFileExtension());
                        // When the put does not report OK the key is not set here, yet the file is
                        // still emitted; onNext filters it out by its key.
                        if (QiNiuUtils.getDefault().syncPut(fileInfo.file, key, qiNiuToken.token, null).isOK()) {
                            fileInfo.key = key;
                        }
                        return fileInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // Shows a loading dialog with the given text; when there is no view, null is passed as the
        // context.
        SimpleSubscriber<FileInfo> subscriber = new SimpleSubscriber<FileInfo>(getView() == null ? null : getView().getContext(), true, "加载中") {
            @Override
            public void onNext(FileInfo fileInfo) {
                // A file with an empty key did not upload and is left out of the result.
                if (!TextUtils.isEmpty(fileInfo.key)) uploadList.add(fileInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getView() != null)
                    getView().notifyUploadFile(type, uploadList);
            }

            // An error ends the stream; the files uploaded before it are still reported.
            @Override
            protected void onError(ApiException e) {
                if (getView() != null)
                    getView().notifyUploadFile(type, uploadList);
                if (e.getMsg() != null) {
                    ToastUtils.showErrorToast(e.getMsg());
                } else {
                    ToastUtils.showErrorToast("上传失败，请稍后重试");
                }
            }
        };
        observable.subscribe(subscriber);
    }

    @Override
    public void addLeaveApply(String leaveTypeId, String startTime, String endTime, long duration, String reason, List<FileInfo> fileList, List<String> copyUserIds) {
        // Each non-null FileInfo becomes an ApiFile of its upload key, extension and size; the key
        // is the one upLoadFile set.
        List<ApiFile> apiFileList = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (FileInfo fileInfo : fileList) {
                if (fileInfo == null) continue;
                apiFileList.add(new ApiFile(fileInfo.key, fileInfo.getFileExtension(), fileInfo.getFileSize()));
            }
        }
        // Sends the application with the current user and biotope while a loading dialog with the
        // given text is shown.
        ApprovalApi.instance().addLeaveApply(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId(), leaveTypeId, startTime, endTime, duration, reason, apiFileList, copyUserIds)
                .subscribe(new SimpleSubscriber<ApiResult>(getView() == null ? null : getView().getContext(), true, "正在提交申请") {
                    @Override
                    protected void onError(ApiException e) {
                        if (e.getMsg() != null) {
                            ToastUtils.showErrorToast(e.getMsg());
                        } else {
                            ToastUtils.showErrorToast("提交失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        // A response that is not successful counts as a failure: its msg is shown
                        // if present, otherwise a fixed text, and the view is not notified.
                        if (apiResult == null || !apiResult.isSuccess()) {
                            if (apiResult != null && apiResult.msg != null) {
                                ToastUtils.showErrorToast(apiResult.msg);
                            } else {
                                ToastUtils.showErrorToast("提交失败，请稍后重试");
                            }
                            return;
                        }
                        // The view is notified only on success, and always with true.
                        if (getView() != null)
                            getView().notifyLeaveApply(true);
                    }
                });
    }

    /**
     * 计算工作日时长
     *
     * @return 工作日时长（分钟）
     */
    private float computeWorkDuration(WorkTime workTime) {
        // Starts at 0, so a null workTime yields 0.
        float workHours = 0;
        if (workTime != null) {
            // Each "HH:mm" string is parsed to a long; the ...WorkingTime fields serve as period
            // starts and the ...WorkTime fields as ends.
            long morningWorkingTime = DateUtil.getLongByFormatTwo(workTime.morningWorkingTime, "HH:mm");
            long morningWorkTime = DateUtil.getLongByFormatTwo(workTime.morningWorkTime, "HH:mm");
            long afternoonWorkingTime = DateUtil.getLongByFormatTwo(workTime.afternoonWorkingTime, "HH:mm");
            long afternoonWorkTime = DateUtil.getLongByFormatTwo(workTime.afternoonWorkTime, "HH:mm");

            // The sum is treated as milliseconds and divided down with long arithmetic, so seconds
            // are dropped before the float conversion; 08:30–12:00 plus 13:30–17:30 gives 210 +
            // 240 = 450 minutes.
            long duration = (morningWorkTime - morningWorkingTime) + (afternoonWorkTime - afternoonWorkingTime);
            workHours = duration / 1000 / 60;
        }
        return workHours;
    }

    /**
     * Carries the three zipped results so the map and onNext can read them together.
     */
    private class ZipData {
        public List<ApiStaff> staffList;
        public List<LeaveType> leaveTypeList;
        public WorkTime workTime;

        public ZipData(List<ApiStaff> staffList, List<LeaveType> leaveTypeList, WorkTime workTime) {
            this.staffList = staffList;
            this.leaveTypeList = leaveTypeList;
            this.workTime = workTime;
        }
    }
}
