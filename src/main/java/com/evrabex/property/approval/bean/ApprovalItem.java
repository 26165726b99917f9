/*
 * Shared base for approval records parsed from the server; CommonItem, LeaveItem and ChapterItem
 * extend it with fields for their own type. Its helpers derive display text from the approver list
 * applyPeoples, where the pending approver is marked by the state text 审核中. getStateLabel turns
 * the state code into a label and names the current approver while the approval is underway.
 * findNearestApprovalDate formats the latest finished approval time, showing either a time of day
 * or a date.
 */
package com.evrabex.property.approval.bean;

import android.text.TextUtils;

import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 审批基本信息
 */
public class ApprovalItem {

  // ===================================================接口返回参数=====================================================
  public String id; // 申请id
  public String type; // 申请类型
  public String userName; // 申请人名字
  public String avatar; // 申请人头像
  public String biotopeId; // 小区id
  public String orgName; // 部门名称
  public String createUserOrgName; //给人看得
  public String businessId; // 业务id
  public String refuse;  // 拒绝内容
  public String state;  // 审核状态

  public List<ViewFile> files; // 附件
  public List<ViewFile> images; // 图片

  public List<ApprovalPerson> applyPeoples; // 审批人列表
  public List<ApprovalPerson> historyApplyPeoples; // 转发人

  public String userState;

  /**
   * 获取当前审批状态
   */
  public String getStateLabel() {
    // ApprovalDataUtils maps the raw state string to one of its constants, and any other result
    // gives an empty label. For an underway item whose current approver is named A, the label is
    // A审批中. It is plain 审批中 when no pending approver or no name is found.
    switch (ApprovalDataUtils.getState(state)) {
      case ApprovalDataUtils.STATE_UNDERWAY: {
        ApprovalPerson person = getNowApprovalPerson();
        return person != null && person.name != null ? person.name + "审批中" : "审批中";
      }
      case ApprovalDataUtils.STATE_PASS:
        return "审批通过";
      case ApprovalDataUtils.STATE_REFUSE:
        return "审批拒绝";
      case ApprovalDataUtils.STATE_CANCEL:
        return "已撤销";
      default:
        return "";
    }
  }

  /**
   * Returns the first entry whose state is exactly 审核中, or null when the list is missing or
   * nothing matches; null entries are skipped.
   */
  public ApprovalPerson getNowApprovalPerson() {
    if (applyPeoples == null) {
      return null;
    }
    for (ApprovalPerson item : applyPeoples) {
      if (item != null && !TextUtils.isEmpty(item.state) && item.state.equals("审核中")) {
        return item;
      }
    }
    return null;
  }

  public boolean hasHisPerson() {
    return historyApplyPeoples != null && historyApplyPeoples.size() > 0;
  }

  /**
   * 获取申请单最近一次审核时间
   */
  public String findNearestApprovalDate() {
    // With no approvers there is no time to show, so an empty string is returned.
    if (applyPeoples == null || applyPeoples.size() == 0) {
      return "";
    }

    Date finalDateTime = null;
    for (ApprovalPerson item : applyPeoples) {
      if (item != null) {
        if (TextUtils.isEmpty(item.dateTime)) continue;
        if (!TextUtils.isEmpty(item.state) && item.state.equals("审核中")) continue; // 跳过审核中的审批人

        // Each time is parsed with the yyyy-MM-dd HH:mm pattern, and only the latest one is kept.
        Date dateTime = DateUtil.getDateByFormat(item.dateTime, "yyyy-MM-dd HH:mm");
        if (finalDateTime == null || finalDateTime.getTime() < dateTime.getTime()) {
          finalDateTime = dateTime;
        }
      }
    }

    if (finalDateTime != null) {
      Calendar now = Calendar.getInstance();
      Calendar final_ = Calendar.getInstance();
      final_.setTime(finalDateTime);

      // Year, month and day are all compared, because matching the day of the month alone would
      // also match the same day in other months. A time earlier today, say 09:30, is shown as
      // 09:30; a time on an earlier day is shown as its yyyy-MM-dd date.
      if (now.get(Calendar.YEAR) == final_.get(Calendar.YEAR)
          && now.get(Calendar.MONTH) == final_.get(Calendar.MONTH)
          && now.get(Calendar.DAY_OF_MONTH) == final_.get(Calendar.DAY_OF_MONTH)) {
        // 同一天显示时间
        return DateUtil.getStringByFormat(finalDateTime, "HH:mm");
      }
    }

    // 非同一天显示日期
    return DateUtil.getStringByFormat(finalDateTime, "yyyy-MM-dd");
  }
}
