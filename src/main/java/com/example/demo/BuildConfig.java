package com.example.demo;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.threeDphotoFrames";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "11.0";
}
