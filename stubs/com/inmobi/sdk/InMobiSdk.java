// Stand-in for the InMobi SDK (com.inmobi.sdk, not served): its init, which succeeds at once for a
// non-empty account id unless a test sets failInit.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public static boolean failInit = false;
    public static String accountId;
    public static JSONObject consent;
    public static LogLevel logLevel = LogLevel.NONE;
    private static boolean initialized = false;

    public enum LogLevel { NONE, ERROR, DEBUG }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        InMobiSdk.accountId = accountId;
        InMobiSdk.consent = consentObject;
        Error error = failInit || accountId == null || accountId.isEmpty() ? new Error("stand-in: init failed") : null;
        initialized = error == null;
        listener.onInitializationComplete(error);
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /** Back to a fresh process's state (for tests). */
    public static void reset() {
        initialized = false;
        failInit = false;
        accountId = null;
        consent = null;
    }
}
