/*
 * Leave approval record that adds the period, leave type and reason; holidayDuration arrives as
 * text.
 */
package com.evrabex.property.approval.bean;

/**
 * 请假审批入数据
 */
public class LeaveItem extends ApprovalItem {
  public String startTime;
  public String endTime;
  public String holidayId; // 请假id
  public String holidayName; // 请假类型
  public String holidayThem; // 请假事由
  public String holidayDuration; // 请假时长
}
