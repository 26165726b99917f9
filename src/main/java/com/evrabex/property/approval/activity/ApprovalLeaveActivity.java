/*
 * Collects a leave request (type, start and end date-times, a computed duration, a reason,
 * uploaded images and copy recipients) and hands it to the presenter with addLeaveApply. Picker
 * callbacks store each time both as epoch milliseconds and as formatted strings. Every time change
 * asks the presenter for a duration, which comes back through notifyDuration and is redrawn in
 * hours or days depending on the chosen leave type. Leave types, approvers and the work-hours
 * figure reach the activity only through the notify callbacks, and the pickers refuse to open
 * until the data they depend on has arrived. Only images not yet uploaded are sent for upload, and
 * the uploaded results pile up in imageUploadList for submission.
 */
package com.evrabex.property.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.yishengyue.lifetime.commonutils.util.KeyboardUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.bean.LeaveType;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalLeave;
import com.evrabex.property.approval.presenter.ApprovalLeavePresenter;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.approval.widget.CountEditorComboView;
import com.evrabex.property.approval.widget.ImageSelectorComboView;
import com.evrabex.property.approval.widget.OptionSelectorComboView;
import com.evrabex.property.approval.widget.PersonnelComboView;
import com.evrabex.property.approval.widget.UnitEditorComboView;
import com.evrabex.property.view.PickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @description 请假审批
 */

public class ApprovalLeaveActivity extends MVPBaseActivity<IApprovalLeave.View, ApprovalLeavePresenter>
        implements IApprovalLeave.View, PersonnelComboView.OnPersonnelListener,
        ImageSelectorComboView.OnSelectedImageListener {

    // 请假类型
    private OptionSelectorComboView typeComboView;
    // 请假开始时间
    private OptionSelectorComboView startTimeComboView;
    // 请假结束时间
    private OptionSelectorComboView endTimeComboView;
    // 请假时长
    private UnitEditorComboView durationUTCV;
    // 请假事由
    private CountEditorComboView reasonCECV;
    // 请假附件
    private ImageSelectorComboView imageISCV;
    // 审批人
    private PersonnelComboView personnelComboView;
    // 抄送人
    private PersonnelComboView copyPersonnelComboView;
    // 提交审批

    private TextView submitTV;

    /**
     * Uploaded files only: entries are appended in notifyUploadFile, removed in onImageDeleted,
     * and the whole list goes to addLeaveApply on submit.
     */
    private List<FileInfo> imageUploadList = new ArrayList<>();
    /**
     * Stays null until notifyLeaveType runs, and the type picker shows a warning instead of
     * opening while it is null or empty.
     */
    private List<LeaveType> leaveTypeList;
    // 选择的请假类型
    private LeaveType selectedLeaveType;
    // 请假时间
    private long startTime;
    /**
     * Epoch milliseconds from the picker, used only to compare order with startTime; the presenter
     * receives the formatted strings instead.
     */
    private long endTime;
    /**
     * Null or empty means not yet chosen, and both computeLeaveDuration and submit test these
     * strings rather than the long fields.
     */
    private String startFormatDate;
    private String endFormatDate;
    /**
     * Whatever the presenter reports. For hours it is divided by 60, so 90 shows as 1.5 小时; for
     * days it is divided by workDuration, which must therefore use the same unit.
     */
    private long duration;
    // 工作时长
    private float workDuration;

    /**
     * Request code for the copy-recipient picker opened in onAddClicked, matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_COPY = 0x1001;

    // 抄送人员信息
    private ArrayList<Staff> copyPersonList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_leave);
        // Views are looked up before initData runs, so the notify callbacks that write into them
        // find them already assigned.
        initView();
        initData();
    }

    private void initView() {
        initStateLayout(R.id.state_layout);
        typeComboView = findViewById(R.id.approval_leave_type);
        startTimeComboView = findViewById(R.id.approval_leave_start_datetime);
        endTimeComboView = findViewById(R.id.approval_leave_end_datetime);
        durationUTCV = findViewById(R.id.approval_leave_duration);
        reasonCECV = findViewById(R.id.approval_leave_reason);
        imageISCV = findViewById(R.id.approval_leave_images);
        personnelComboView = findViewById(R.id.approval_leave_personnel_combo);
        copyPersonnelComboView = findViewById(R.id.approval_leave_personnel_copy_combo);
        submitTV = findViewById(R.id.approval_leave_submit);

        initSelectLeaveType();
        initSelectStartDateTime();
        initSelectEndDateTime();

        imageISCV.assistActivity(this);
        imageISCV.setOnSelectedImageListener(this);
        copyPersonnelComboView.setOnPersonnelListener(this);
        // The activity itself is the click listener, and onClick passes every click to super
        // before checking for the submit id.
        submitTV.setOnClickListener(this);
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.getInitData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.approval_leave_submit) {
            String reason = reasonCECV.getInputText();
            List<String> list = new ArrayList<>();
            // Null entries are skipped, so only the userIds of real staff objects are sent as copy
            // recipients.
            if (copyPersonList != null && copyPersonList.size() > 0) {
                for (Staff item : copyPersonList) {
                    if (item == null) {
                        continue;
                    }
                    list.add(item.userId);
                }
            }

            // Checks run in order, and the first one that fails shows its warning and aborts, so
            // the user sees one message at a time.
            if (selectedLeaveType == null) {
                ToastUtils.showWarningToast("请选择请假类型");
                return;
            }

            if (TextUtils.isEmpty(startFormatDate)) {
                ToastUtils.showWarningToast("请选择开始日期");
                return;
            }

            if (TextUtils.isEmpty(endFormatDate)) {
                ToastUtils.showWarningToast("请选择结束日期");
                return;
            }

            // Order is checked again here because computeLeaveDuration only warns, and the user
            // can still press submit with an inverted range.
            if (startTime > endTime) {
                ToastUtils.showWarningToast("开始时间不能大于结束时间");
                return;
            }

            // Duration is still 0 when the presenter has not answered yet or after an inverted
            // range reset it, so this check blocks submission in both cases.
            if (duration <= 0) {
                ToastUtils.showWarningToast("无效的请假时长,请更改请假开始或结束时间");
                return;
            }

            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showWarningToast("请填写请假事由");
                return;
            }

            //apply
            if (mPresenter != null) {
                mPresenter.addLeaveApply(selectedLeaveType.id, startFormatDate,
                        endFormatDate, duration, reason, imageUploadList, list);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image selector sees every result first, whatever the request code. The
        // copy-recipient result is read only when RESULT_OK comes with data.
        imageISCV.assistActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_COPY) {
                // Replaces the whole recipient list, and the same list is passed back to the
                // picker in onAddClicked.
                copyPersonList = data.getParcelableArrayListExtra("selectedStaff");
                copyPersonnelComboView.setPersonnelList(copyPersonList);
            }
        }
    }

    /**
     * 选择请假类型
     */
    private void initSelectLeaveType() {
        typeComboView.setOnOptionListener(new OptionSelectorComboView.OnOptionSelectorListener() {
            @Override
            public void toOptionSelect(Object clickParam) {
                if (leaveTypeList == null || leaveTypeList.size() <= 0) {
                    ToastUtils.showWarningToast("请假类型数据未初始化");
                    return;
                }

                KeyboardUtils.hideSoftInput(ApprovalLeaveActivity.this);

                PickerUtils.showOneOptionPicker(ApprovalLeaveActivity.this, leaveTypeList,
                        new PickerUtils.OneOptionSelectedCallback<LeaveType>() {
                            @Override
                            public void onOneSelected(int position, LeaveType t) {
                                selectedLeaveType = t;
                                // The unit is recomputed right away because switching the type can
                                // switch the display between hours and days for the same duration.
                                typeComboView.setInputText(selectedLeaveType.holidayName);
                                // 变换请假时长的单位
                                changeLeaveDurationUnit();
                            }
                        });
            }
        });
    }

    /**
     * 选择请假开始时间
     */
    private void initSelectStartDateTime() {
        startTimeComboView.setOnOptionListener(new OptionSelectorComboView.OnOptionSelectorListener() {
            @Override
            public void toOptionSelect(Object clickParam) {
                // The time pickers stay closed until notifyWorkTime has delivered a positive
                // value, because the day conversion divides by it.
                if (workDuration <= 0) {
                    ToastUtils.showWarningToast("工作时间数据未初始化");
                    return;
                }

                KeyboardUtils.hideSoftInput(ApprovalLeaveActivity.this);
                PickerUtils.showDatePickerForLeave(ApprovalLeaveActivity.this, null,
                        null, new PickerUtils.LeaveDateTimeSelectedCallback() {
                    @Override
                    public void onDatetimeSelected(Calendar calendar) {
                        // Both representations are stored before computeLeaveDuration, which
                        // relies on all four start and end fields.
                        startTime = calendar.getTimeInMillis();
                        startFormatDate = DateUtil.getStringByFormat(calendar.getTime(),
                                "yyyy-MM-dd HH:mm:ss");
                        String showDate = DateUtil.getStringByFormat(calendar.getTime(),
                                "yyyy-MM-dd HH:mm");
                        startTimeComboView.setInputText(showDate);
                        // 计算请假时长
                        computeLeaveDuration();
                    }
                });
            }
        });
    }

    /**
     * 选择请假结束时间
     */
    private void initSelectEndDateTime() {
        endTimeComboView.setOnOptionListener(new OptionSelectorComboView.OnOptionSelectorListener() {
            @Override
            public void toOptionSelect(Object clickParam) {
                if (workDuration <= 0) {
                    ToastUtils.showWarningToast("工作时间数据未初始化");
                    return;
                }

                KeyboardUtils.hideSoftInput(ApprovalLeaveActivity.this);
                PickerUtils.showDatePickerForLeave(ApprovalLeaveActivity.this, null,
                        null, new PickerUtils.LeaveDateTimeSelectedCallback() {
                    @Override
                    public void onDatetimeSelected(Calendar calendar) {
                        endTime = calendar.getTimeInMillis();
                        endFormatDate = DateUtil.getStringByFormat(calendar.getTime(),
                                "yyyy-MM-dd HH:mm:ss");
                        String showDate = DateUtil.getStringByFormat(calendar.getTime(),
                                "yyyy-MM-dd HH:mm");
                        endTimeComboView.setInputText(showDate);
                        // 计算请假时长
                        computeLeaveDuration();
                    }
                });
            }
        });
    }

    /**
     * 计算请假时长
     */
    private void computeLeaveDuration() {
        // Nothing is computed until both ends are picked, so the first pick returns silently.
        if (TextUtils.isEmpty(startFormatDate) || TextUtils.isEmpty(endFormatDate)) {
            return;
        }

        // An inverted range sets duration to 0 through notifyDuration. Because
        // changeLeaveDurationUnit returns early on 0, the shown text is left unchanged while
        // submission is blocked.
        if (startTime > endTime) {
            ToastUtils.showWarningToast("开始时间不能大于结束时间");
            notifyDuration(0);
        } else {
            if (mPresenter != null) {
                // The presenter's answer arrives later through notifyDuration, not as a return
                // value.
                mPresenter.computeLeaveDuration(startFormatDate, endFormatDate);
            }
        }
    }

    /**
     * 变换请假时长的单位
     */
    private void changeLeaveDurationUnit() {
        // Days apply only when the chosen type's holidayUnit contains "DAYLEAVE". With no type
        // chosen, or any other unit, hours are used.
        boolean durationUnitDay = selectedLeaveType != null && selectedLeaveType.holidayUnit.contains("DAYLEAVE");
        // A zero or negative duration leaves the displayed value and unit untouched.
        if (duration <= 0) {
            return;
        }

        if (durationUnitDay) {
            if (workDuration <= 0) {
                return;
            }
            // Example: a duration of 960 with a workDuration of 480 gives 2.0, shown as 2.0 天.
            double result = (duration * 1f) / (workDuration * 1f);
            if (result < 0) {
                result = Math.ceil(result);
            }
            // Formatted with the default locale, so the decimal separator follows the device
            // settings.
            String format = String.format(Locale.getDefault(), "%.1f", result);
            durationUTCV.setInputText(format);
            durationUTCV.setUnit("天");
        } else {
            // Example: a duration of 150 gives 2.5, shown as 2.5 小时.
            float result = (duration * 1f) / 60;
            String format = String.format(Locale.getDefault(), "%.1f", result);
            durationUTCV.setInputText(format);
            durationUTCV.setUnit("小时");
        }
    }

    @Override
    public void notifyApprovalPerson(List<Staff> staffList) {
        personnelComboView.setPersonnelList(staffList);
    }

    @Override
    public void notifyLeaveType(List<LeaveType> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }

    @Override
    public void notifyLeaveApply(boolean isSuccess) {
        if (isSuccess) {
            this.finish();
        }
    }

    @Override
    public void notifyUploadFile(int requestCode, List<FileInfo> fileInfoList) {
        // Only request code 0, the code onImageSelected uses, is handled. New files are appended
        // and the selector is redrawn from the whole accumulated list.
        if (requestCode == 0) {
            imageUploadList.addAll(fileInfoList);
            imageISCV.setData(ApprovalDataUtils.covertToLocalMedia(imageUploadList));
        }
    }

    @Override
    public void notifyDuration(long duration) {
        // The value is stored before the redraw, because changeLeaveDurationUnit reads the field,
        // not a parameter.
        this.duration = duration;
        changeLeaveDurationUnit();
    }

    @Override
    public void notifyWorkTime(float workTime) {
        // A positive value unlocks both time pickers and is the divisor for day display.
        this.workDuration = workTime;
    }

    @Override
    public void onAddClicked() {
        Intent intent = new Intent(this, AuditorSelectActivity.class);
        // The current recipients, possibly null, go to the picker, and its result returns under
        // REQUEST_CODE_COPY.
        intent.putParcelableArrayListExtra("selectedStaff", copyPersonList);
        startActivityForResult(intent, REQUEST_CODE_COPY);
    }

    @Override
    public void onImageDeleted(String path) {
        // Removal needs a FileInfo built from the path to equal the stored entry, so it depends on
        // FileInfo's equality.
        imageUploadList.remove(new FileInfo(new File(path)));
    }

    @Override
    public void onImageSelected(List<LocalMedia> data) {
        List<FileInfo> fileInfoList = ApprovalDataUtils.covertToFileInfo(data);
        // 去除已经上传过的图片
        List<FileInfo> excludeFileInfoList = ApprovalDataUtils.getExcludeFileInfoList(imageUploadList, fileInfoList);
        //upload file
        if (mPresenter != null) {
            // Request code 0 must match the check in notifyUploadFile, or the uploaded files are
            // never recorded.
            mPresenter.upLoadFile(0, excludeFileInfoList);
        }
    }

    @Override
    public void refreshDataWhenError(int requestCode) {
        super.refreshDataWhenError(requestCode);
        // After an error the initial data is requested again.
        initData();
    }
}
