/*
 * Declares the view and presenter pair for a paged approval list: the presenter loads rows by type
 * with refresh and loading flags, and the view receives the rows plus a count.
 */
package com.evrabex.property.approval.contract;

import com.google.gson.JsonObject;
import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;

import java.util.List;

public interface CopyIApprovalListView {
    interface View extends BaseNetWorkView {
        void notifyApprovalList(List<JsonObject> approvalList, boolean refresh);

        void notifyApprovalNum(int num);
    }
    interface Presenter extends BasePresenter<View> {
        void getApprovalList(String type,boolean refresh, boolean showLoading);
    }
}
