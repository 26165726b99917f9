/*
 * Four working-time strings returned by getWorkTime for one biotope.
 */
package com.evrabex.property.approval.bean;

/**
 * 上下班时间
 */
public class WorkTime {
  public String morningWorkTime;
  public String afternoonWorkTime;
  public String morningWorkingTime;
  public String afternoonWorkingTime;
}
