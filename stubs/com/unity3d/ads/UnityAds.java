// Stand-in for Unity Ads (com.unity3d.ads, not served): the SDK's init, which succeeds at once for
// a game id unless a test sets failInit.
package com.unity3d.ads;

import android.content.Context;

public final class UnityAds {
    public static boolean failInit = false;
    public static String gameId;
    public static boolean testMode;
    public static boolean debugMode;
    private static boolean initialized;

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        if (failInit || gameId == null || gameId.isEmpty()) {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "stand-in: init failed");
            return;
        }
        initialized = true;
        listener.onInitializationComplete();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    /** Back to a fresh process's state (for tests). */
    public static void reset() {
        initialized = false;
        failInit = false;
        gameId = null;
    }

    /** How a shown ad ended (DispatchRunnable2 kind 5 hands one on). */
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
