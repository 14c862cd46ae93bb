// Stand-in for AppLovin's SDK settings (com.applovin.sdk, not served).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public boolean verboseLogging;
    public String userIdentifier;

    public void setVerboseLogging(boolean on) {
        verboseLogging = on;
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }
}
