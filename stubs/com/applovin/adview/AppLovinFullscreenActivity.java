// Stand-in for a AppLovin SDK class (not served): only what the app's RunnableAdapter hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void b(AppLovinFullscreenActivity activity, long time) {
    }
}
