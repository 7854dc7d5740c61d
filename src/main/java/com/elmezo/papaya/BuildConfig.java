package com.elmezo.papaya;

/**
 * Build settings. The API's base URL and the OneSignal app id are read from system properties so a
 * run can point the app at a server on this machine; the defaults name no outside server.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.elmezo.papaya";
    public static final String VERSION_NAME = "1.4.0";
    public static final String[] SUPPORTED_LANGUAGES = {"en"};
    public static final String API_BASE_URL = System.getProperty("papaya.api.url", "http://127.0.0.1:8080/");
    public static final String ONESIGNAL_APP_ID = System.getProperty("papaya.onesignal.app", "");
}
