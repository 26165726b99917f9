/*
 * A seal-application department from getDepartmentByBiotopeId that serves as a picker row; its
 * label falls back to an empty string when orgName is null.
 */
package com.evrabex.property.approval.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 用印部门
 */
public class ApiDepartment implements IPickerViewData {
    public String id;
    public String orgName;

    @Override
    public String getPickerViewText() {
        return orgName == null ? "" : orgName;
    }
}
