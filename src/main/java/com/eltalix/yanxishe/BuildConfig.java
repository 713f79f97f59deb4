package com.eltalix.yanxishe;

/**
 * The build's constants, as the Android build writes them for a release build; the debug Config
 * reads the switches by name.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eltalix.yanxishe";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEVELOP = false;
    public static final boolean IS_PRE_ENV = false;
    public static final boolean IS_SDK_DEBUG = false;
    public static final boolean IS_DEVELOP_DEVICE = false;
    public static final boolean LOG_DEBUG = false;
    public static final boolean HTTP_DNS_ENABLE = false;
}
