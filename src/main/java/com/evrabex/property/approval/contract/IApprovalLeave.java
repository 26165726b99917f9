/*
 * Declares the view and presenter pair for a leave request form. getInitData leads to staff and
 * leave types, and computeLeaveDuration yields a duration for the chosen times. Attachments go
 * through upLoadFile, and addLeaveApply then submits type, times, duration, reason, files and cc
 * ids. The outcome is reported as a success flag.
 */
package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.bean.LeaveType;
import com.evrabex.property.approval.bean.Staff;

import java.util.List;

public interface IApprovalLeave {
    interface View extends BaseNetWorkView {
        void notifyApprovalPerson(List<Staff> approvalPerson);

        void notifyLeaveType(List<LeaveType> leaveTypes);

        void notifyLeaveApply(boolean success);

        /**
         * Result of computeLeaveDuration, which the caller then passes back into addLeaveApply.
         */
        void notifyDuration(long duration);

        void notifyUploadFile(int type, List<FileInfo> fileInfos);

        /**
         * A float, unlike the long duration, so it can hold fractional work hours or days.
         */
        void notifyWorkTime(float workTime);
    }

    interface Presenter extends BasePresenter<View> {
        void getInitData();

        void addLeaveApply(String type, String startTime, String endTime,
                             long duration, String leaveReason, List<FileInfo> fileInfos, List<String> ccList);

        /**
         * Start and end times are Strings, so parsing and validation happen on the presenter side.
         */
        void computeLeaveDuration(String startTime, String endTime);

        void upLoadFile(int type, List<FileInfo> fileInfos);
    }
}
