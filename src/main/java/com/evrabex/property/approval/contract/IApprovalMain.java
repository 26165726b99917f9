/*
 * Declares the view and presenter pair for a single count of items copied to the current user.
 */
package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;

public interface IApprovalMain {
    interface View extends BaseNetWorkView{
        void notifyCopyMineNum(int num);
    }
    interface Presenter extends BasePresenter<View>{
        void getCopyMineNum();
    }
}
