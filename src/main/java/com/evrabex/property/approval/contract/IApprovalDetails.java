/*
 * Declares the view and presenter pair for the detail screen of one approval, which arrives as raw
 * JSON. The presenter takes actions by approval id: agree, refuse, cancel, transfer to another
 * user and mark as read. isStateChanged reports whether an action changed anything.
 */
package com.evrabex.property.approval.contract;

import com.google.gson.JsonObject;
import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;

public interface IApprovalDetails {
    interface View extends BaseNetWorkView {
        void notifyDetail(JsonObject jsonObject);
    }
    interface Presenter extends BasePresenter<View> {

        void getApprovalDetail(String id);

        void agreeApproval(String id, String type);

        void refuseApproval(String id, String advice);

        void cancelApproval(String id,String advice);

        void transformApproval(String id, String userId, String type);

        void updateReadState(String id);

        boolean isStateChanged();
    }
}
