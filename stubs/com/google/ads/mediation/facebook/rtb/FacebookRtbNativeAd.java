// Stand-in for the Facebook mediation adapter's FacebookRtbNativeAd (com.google.ads.mediation.facebook, not served):
// only the field the app's merged callbacks read. No ad SDK runs here.
package com.google.ads.mediation.facebook.rtb;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/** A Facebook native ad under Google's mediation; d is the callback its video events go to (null until it loaded). */
public class FacebookRtbNativeAd {
    public MediationNativeAdCallback d;
}
