/*
 * Function3 that passes its argument, together with the held native ad, to one of two static
 * methods on AppLovinNativeAdImpl. Kind 0 casts the argument to tl and calls a; any other kind
 * casts it to JSONArray and calls c.
 */
package app.core;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import org.json.JSONArray;

public final class NativeAdFunction implements Function3 {
    public final int kind;
    public final AppLovinNativeAdImpl nativeAd;

    public NativeAdFunction(AppLovinNativeAdImpl appLovinNativeAdImpl, int i) {
        this.kind = i;
        this.nativeAd = appLovinNativeAdImpl;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.kind != 0) {
            return AppLovinNativeAdImpl.c(this.nativeAd, (JSONArray) obj);
        }
        return AppLovinNativeAdImpl.a(this.nativeAd, (com.applovin.impl.tl) obj);
    }
}
