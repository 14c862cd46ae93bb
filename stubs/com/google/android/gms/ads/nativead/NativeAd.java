// Stand-in for Google Mobile Ads' NativeAd (play-services-ads, not served): a loaded native ad,
// which the app's native-ad holder destroys when it lets the ad go.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    /** Releases the ad's resources. */
    public abstract void destroy();
}
