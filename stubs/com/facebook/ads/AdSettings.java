// Stand-in for Meta Audience Network's AdSettings (com.facebook.ads, not served): the test and
// debug switches the app sets.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    public static boolean testMode;
    public static boolean debugBuild;
    public static boolean debuggerOn;

    public static void setTestMode(boolean on) {
        testMode = on;
    }

    public static void setDebugBuild(boolean on) {
        debugBuild = on;
    }

    public static void turnOnSDKDebugger(Context context) {
        debuggerOn = true;
    }
}
