// Stand-in for the Google Mobile Ads SDK's MediationNativeAdCallback (com.google.android.gms.ads.mediation, not served):
// only what the app's merged callbacks call. No ad SDK runs here.
package com.google.android.gms.ads.mediation;

/** Told by a mediation adapter of its native ad's video. */
public interface MediationNativeAdCallback {
    void onVideoComplete();
}
