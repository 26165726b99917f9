/*
 * Attachment descriptor placed in request bodies under images, files or imageVos; the constructors
 * fill urlName alone or all three fields.
 */
package com.evrabex.property.approval.bean;

public class ApiFile {

  public String urlName;
  public String suffix;
  public String size;

  public ApiFile() {
  }

  public ApiFile(String urlName) {
    this.urlName = urlName;
  }

  public ApiFile(String urlName, String suffix, String size) {
    this.urlName = urlName;
    this.suffix = suffix;
    this.size = size;
  }
}
