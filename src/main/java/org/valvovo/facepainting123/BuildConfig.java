package org.valvovo.facepainting123;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.valvovo.facepainting123";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "4.1.6";
  // Field from build type: release
  public static final Boolean DEBUG_MODE = false;
}
