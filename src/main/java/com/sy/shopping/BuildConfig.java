package com.sy.shopping;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.sy.shopping";
    public static final String BUILD_TYPE = "release";
    public static final boolean LOG_DEBUG = false;
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.0.9";
}
