/*
 * Declares the view and presenter pair for a chapter application form. getInitData takes no
 * arguments, so what it fetches is decided by the presenter. The view gets departments and
 * approval staff as lists, and the outcome of addChapterApply comes back only as a success flag.
 * Every date and file field travels as a plain String.
 */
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
    interface Presenter extends BasePresenter<View> {
        /**
         * ccList holds the ids of the people the application is copied to.
         */
        void addChapterApply(String propertyInfoId, String name, String fileName,
                             String fileNum, String fileType,String fileSeal,
                             String useDateTime, String remark,
                             List<String> ccList);

        /**
         * Takes no arguments, so any ids it needs must already be held by the presenter.
         */
        void getInitData();
    }
}
