/*
 * General approval record that adds the submitted content and detail text.
 */
package com.evrabex.property.approval.bean;

/**
 * 普通审批入数据
 */
public class CommonItem extends ApprovalItem {
  public String content;
  public String detail;
}
