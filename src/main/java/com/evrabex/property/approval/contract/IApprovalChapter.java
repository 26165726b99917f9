package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;
import com.evrabex.property.approval.bean.ApiDepartment;
import com.evrabex.property.approval.bean.Staff;

import java.util.List;

public interface IApprovalChapter {
    interface View extends BaseNetWorkView {
        void notifyChapterApply(boolean success);

        void notifyDepartment(List<ApiDepartment> departments);

        void notifyApprovalPerson(List<Staff> approvalPerson);
    }
    /**
     * Bound to View through BasePresenter; results come back through the View's notify methods.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * approversIds holds the ids of the chosen approvers.
         */
        void addChapterApply(String startTime, String endTime, String picUrl,
                             String applyDetail, String type,String number,
                             String chapterLeaderName, String chapterLeaderId,
                             List<String> approversIds);

        void getInitData();
    }
}
