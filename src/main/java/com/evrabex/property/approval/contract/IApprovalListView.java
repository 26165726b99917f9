/*
 * Declares the presenter and view pair for a pending approval list whose presenter builds the
 * adapter and hands it to the view.
 */
package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;
import com.evrabex.property.approval.adapter.ApprovalListAdapter;

public interface IApprovalListView {

    interface Presenter extends BasePresenter<View> {
        /**
         * refresh true reloads the list, while false asks for the next page.
         */
        void getApprovalPendingApplyByType(String type, String userId, boolean refresh);

        void initAdapter();
    }

    interface View extends BaseNetWorkView {
        void setAdapter(ApprovalListAdapter adapter);
    }

}
