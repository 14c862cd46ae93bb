// Stand-in for a AppLovin SDK class (not served): only what the app's RunnableAdapter hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
