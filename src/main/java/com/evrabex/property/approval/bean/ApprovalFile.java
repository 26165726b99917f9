/*
 * Attachment entry with its address, file id and sort position.
 */
package com.evrabex.property.approval.bean;

public class ApprovalFile {
  public String urlName; // 附件地址
  public int sort;
  public String imageId; // 文件id
}
