/*
 * Declares the view and presenter pair for picking an auditor from departments with their staff.
 */
package com.evrabex.property.approval.contract;

import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenter;
import com.evrabex.property.approval.bean.Department;

import java.util.List;

public interface IAuditorSelect {
    interface View extends BaseNetWorkView {
        void notifyDepartmentStaff(List<Department> departmentList);
    }

    interface Presenter extends BasePresenter<View> {
        void getDepartmentStaff();
    }
}
