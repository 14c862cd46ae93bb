// Stand-in for a AppLovin SDK class (not served): only what the app's RunnableAdapter hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl.sdk;

import com.applovin.impl.o9;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinAdServiceImpl {
    public static void a(AppLovinAdServiceImpl service, o9 value) {
    }

    public static void f(AppLovinAdLoadListener listener, com.applovin.impl.sdk.ad.b ad) {
    }
}
