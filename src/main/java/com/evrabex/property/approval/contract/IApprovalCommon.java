/*
 * Declares the view and presenter pair for a general approval form with two attachment groups,
 * scene files and other files. Files are uploaded first, and the lists are then submitted with a
 * title, details and cc ids. The result is only a success flag.
 */
package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.bean.Staff;

import java.util.List;

public interface IApprovalCommon {
    interface View extends BaseNetWorkView {
        void notifyApprovalCommon(boolean success);

        void notifyUploadFile(int type, List<FileInfo> fileInfos);

        void notifyApprovalPerson(List<Staff> approvalPerson);
    }
    interface Presenter extends BasePresenter<View> {
        void addGeneralApproval(String applyTitle, String applyDetail,
                                List<FileInfo> sceneFileList, List<FileInfo> fileList,
                                List<String> ccList);

        /**
         * notifyUploadFile has the same int type and list parameters, which lets the view match
         * each upload result to the group that started it.
         */
        void upLoadFile(int type, List<FileInfo> fileInfos);

        void getApprovalPerson();
    }
}
