package com.cyratra.intercom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.cyratra.intercom";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "YZ64";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "YZ64-202401191450";
}
