package com.dortevan.clientess;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dortevan.mypaysolutions";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "myPay";

  public static final int VERSION_CODE = 32;

  public static final String VERSION_NAME = "2.0.32";

  public static final boolean enableDebugLogging = false;
}
