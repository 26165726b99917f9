package com.evrabex.property;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrabex.property";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 301;
  public static final String VERSION_NAME = "3.0.1";
  public static final String API_HOST = "https://propertyapi.example/api/v1/";
  public static final String BASE_H5URL = "https://h5.property.example/wuyeH5/index.html#/";
}
