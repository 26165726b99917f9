/*
 * Leave type from getLeaveTypes, shown in the picker by holidayName. Its unit and numbers fields
 * are kept as the server's strings.
 */
package com.evrabex.property.approval.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 请假类型
 */
public class LeaveType implements IPickerViewData {
  public String holidayName;
  public String holidayUnit;
  public String id;
  public String countHolidayDurationMode; // 间隔时间计算模式

  public String holidayNumbers;

  @Override
  public String getPickerViewText() {
    return holidayName;
  }
}
