package com.evrabex.property.approval.bean;

/**
 * 用印数据
 */
public class ChapterItem extends ApprovalItem {
  /**
   * These fields mirror the body keys that ApprovalApi.addChapterApply sends.
   */
  public String name; // 用印名称，盖章人名字
  public String propertyInfoId; // 印章类型
  public String fileName; // 文件名称/用途
  public String fileNum; // 份数
  public String fileType; // 文件类型
  public String fileSeal; // 用印类型
  public String useDateTime; // 使用时间
  public String remark; // 备注
}
