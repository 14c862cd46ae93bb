/*
 * Turns InMobi interstitial events into calls on the host ad's listeners: clicks, dismissals and
 * impressions go to showListener, and load results go to loadListener. The host's loadReported
 * flag is shared by the two load callbacks, so whichever of success or failure arrives first is
 * reported and any later load result is dropped.
 */
package app.core;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public final class InterstitialListener extends InterstitialAdEventListener {
    public final InMobiInterstitialAd host;

    public InterstitialListener(InMobiInterstitialAd ad) {
        this.host = ad;
    }

    @Override
    public final void onAdClicked(Object obj, Map map) {
        // The ad arrives typed as Object, so it is cast back before the typed super method is
        // called.
        super.onAdClicked((InMobiInterstitial) obj, map);
        host.showListener.onClicked(host);
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDismissed(inMobiInterstitial);
        host.showListener.onDismissed(host);
    }

    @Override
    public final void onAdImpression(Object obj) {
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) obj;
        host.showListener.onImpression(host);
    }

    @Override
    public final void onAdLoadFailed(Object obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) obj;
        if (!host.loadReported) {
            host.loadReported = true;
            InMobiInterstitialAd ad = host;
            // The error text is the status code's string form, a space, then the status message.
            ad.loadListener.onLoadFailed(ad, AdError2.create(ad, inMobiAdRequestStatus.getStatusCode().toString() + " " + inMobiAdRequestStatus.getMessage()));
        }
    }

    @Override
    public final void onAdLoadSucceeded(Object obj, AdMetaInfo adMetaInfo) {
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) obj;
        StringBuilder sb = new StringBuilder("InMobi_Interstitial ad load success with creativeId ");
        sb.append(adMetaInfo.getCreativeID());
        // The creative id is logged before the flag check, so it is logged even when the result is
        // no longer reported.
        AdLogger.logConfig(sb.toString(), null);
        if (!host.loadReported) {
            host.loadReported = true;
            InMobiInterstitialAd ad = host;
            ad.loadListener.onLoaded(ad);
        }
    }
}
