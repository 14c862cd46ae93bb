/*
 * Relays InMobi native ad events to its controller. Clicks and impressions go straight to the
 * controller's interaction listener. Load success and load failure share the controller's
 * loadCallbackFired flag, so only the first of them reaches the load listener and later ones are
 * ignored. On success the creative text fields are copied onto the controller first.
 */
package app.core

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

class InMobiNativeAdListener(@JvmField val adApi: InMobiNativeController) : NativeAdEventListener() {

    override fun onAdClicked(inMobiNative: InMobiNative) {
        adApi.interactionListener.onAdClick(adApi)
    }

    override fun onAdImpression(inMobiNative: InMobiNative) {
        adApi.interactionListener.onAdImpression(adApi)
    }

    override fun onAdLoadFailed(inMobiNative: InMobiNative, status: InMobiAdRequestStatus) {
        // The flag is set before the callback so that a re-entrant or repeated event cannot report
        // a second result.
        if (!adApi.loadCallbackFired) {
            adApi.loadCallbackFired = true
            // The error text is the status code's enum name, then a space, then the status
            // message.
            val error = ""+ status.statusCode.name + " " + status.message
            adApi.loadListener.onAdLoadFailure(adApi, AdErrors.create(null, error))
            AdLogger.logConfig("load failed with code ${status.statusCode.name}; message: ${status.message}", null)
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiNative, adMetaInfo: AdMetaInfo) {
        if (!adApi.loadCallbackFired) {
            adApi.loadCallbackFired = true
            // Fields are filled before onAdLoaded so the listener can read them as soon as it is
            // called.
            adApi.adTitle = ad.adTitle
            adApi.adDescription = ad.adDescription
            adApi.adIconUrl = ad.adIconUrl
            adApi.adCallToAction = ad.adCtaText
            adApi.loadListener.onAdLoaded(adApi)
            AdLogger.logConfig("load success with bid: ${adMetaInfo.bidInfo}; creativeId: ${adMetaInfo.creativeID}", null)
        }
    }
}
