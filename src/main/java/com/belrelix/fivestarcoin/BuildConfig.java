package com.belrelix.fivestarcoin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belrelix.fivestarcoin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.0.106";
  public static final int ENV_TYPE = 1;
}
