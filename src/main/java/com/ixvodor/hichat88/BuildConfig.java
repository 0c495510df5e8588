package com.ixvodor.hichat88;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.ixvodor.hichat88";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 36;
    public static final String VERSION_NAME = "1.4.5";
}
