// Stand-in for AppLovin's native ad (not served): the type that the app's DispatchRunnable2 (kind 23) casts to.
// No AppLovin ad shows, so nothing makes one.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
