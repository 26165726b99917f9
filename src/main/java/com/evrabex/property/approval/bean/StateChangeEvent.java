/*
 * Event object carrying a single change flag, set at construction.
 */
package com.evrabex.property.approval.bean;

/**
 * 审批通过、拒绝或者撤销后，改变界面
 */
public class StateChangeEvent {

  public boolean isChange = false;

  public StateChangeEvent(boolean isChange) {
    this.isChange = isChange;
  }
}
