package com.syrator.forest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.syrator.forest";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "_360";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0-debug";
    public static final boolean LOG_DEBUG = true;
}
