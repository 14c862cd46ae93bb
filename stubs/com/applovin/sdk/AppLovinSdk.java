// Stand-in for the AppLovin SDK (com.applovin.sdk, not served): one SDK per process whose init
// answers at once (a failed init still calls back, as AppLovin does), and the mediation debugger.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    public static final String VERSION = "stand-in";
    public static boolean failInit = false;
    private static AppLovinSdk instance;

    public final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    public AppLovinSdkInitializationConfiguration configuration;
    public boolean initialized;
    public int debuggerShown;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        this.configuration = configuration;
        initialized = !failInit;
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showMediationDebugger() {
        debuggerShown++;
    }

    /** Back to a fresh process's state (for tests). */
    public static synchronized void reset() {
        instance = null;
        failInit = false;
    }
}
