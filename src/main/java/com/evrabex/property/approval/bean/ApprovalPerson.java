/*
 * One approver entry in an approval's list, copyable with clone and sortable by its approval time.
 */
package com.evrabex.property.approval.bean;

import android.support.annotation.NonNull;

import com.yishengyue.lifetime.commonutils.util.DateUtil;

public class ApprovalPerson implements Cloneable, Comparable<ApprovalPerson> {
  public String avatar;
  public String name;
  public String state;
  public String dateTime; // 审批时间 yyyy-MM-dd HH:mm
  public String refuse;  // 拒绝内容

  /**
   * Makes a shallow copy through Object.clone. All the fields are immutable Strings, so the copy
   * can be changed without touching the original.
   */
  @Override
  public ApprovalPerson clone() {
    try {
      return (ApprovalPerson) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Lets Collections.sort order approver lists by time. That sort is stable, so entries with equal
   * times keep their existing order.
   */
  @Override
  public int compareTo(@NonNull ApprovalPerson o) {
    long local = DateUtil.getLongByFormatTwo(dateTime, "yyyy-MM-dd HH:mm");
    long now = DateUtil.getLongByFormatTwo(o.dateTime, "yyyy-MM-dd HH:mm");
    // Orders by dateTime ascending, parsed as yyyy-MM-dd HH:mm. Equal times return 0.
    return Long.compare(local, now);
  }
}
