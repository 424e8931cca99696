package com.britelin.ikev2;

public final class BuildConfig {
    public static final String AGENT_USER_ID = "130";
    public static final String APPLICATION_ID = "com.liebaojs.ikev2";
    public static final String BUILD_TYPE = "release";

    /**
     * 检查更新的url
     */
    public static final String CHECK_VERSION_URL = "";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "lbjs";
    public static final boolean LOG_DEBUG = false;
    public static final String SHOW_PRODUCT_NAME = "0";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.2";
}
