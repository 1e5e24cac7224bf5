package me.andpay.apos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.andpay.apos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apos";
  public static final int VERSION_CODE = 175;
  public static final String VERSION_NAME = "8.4.2";
  
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
