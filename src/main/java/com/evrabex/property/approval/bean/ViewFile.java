/*
 * Attachment of a fetched approval, whose name, size and icon come from the server's urlName, size
 * and suffix fields.
 */
package com.evrabex.property.approval.bean;

import android.text.TextUtils;

import com.evrabex.property.R;

/**
 * 查看文件
 */
public class ViewFile {

  public String urlName;
  public String suffix;
  public String size;

  /**
   * 获取文件名
   */
  public String getFileName() {
    // Returns the text after the last slash, so a/b/report.pdf gives report.pdf. A url with no
    // slash, or one ending in a slash, is returned whole.
    if (urlName != null && urlName.length() > 0) {
      int i = urlName.lastIndexOf('/');
      if (i > -1 && i < (urlName.length() - 1)) {
        return urlName.substring(i + 1);
      }
    }
    return urlName;
  }

  /**
   * 获取文件大小
   */
  public String getFileSize() {
    return size;
  }

  /**
   * 获取文件图标
   */
  public int getFileFormatPic() {
    // Uses the stored suffix instead of parsing urlName, matched ignoring case. An empty or
    // unknown suffix gets img_pic.
    if (!TextUtils.isEmpty(suffix)) {
      if (suffix.equalsIgnoreCase("JPEG") || suffix.equalsIgnoreCase("JPG")) {
        return R.mipmap.img_jpg;
      }
      if (suffix.equalsIgnoreCase("PDF")) {
        return R.mipmap.img_pdf;
      }
      if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("docx")) {
        return R.mipmap.img_word;
      }
      if (suffix.equalsIgnoreCase("xls") || suffix.equalsIgnoreCase("xlsx")) {
        return R.mipmap.img_excel;
      }
    }
    return R.mipmap.img_pic;
  }
}
