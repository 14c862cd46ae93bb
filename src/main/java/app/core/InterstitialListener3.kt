/*
 * Handles InMobi interstitial fetch events for a loader. On success it logs the bid and creative,
 * attaches a click listener and starts preloading. On failure it reports an error, built from the
 * status code name and message, to the loader's listener.
 */
package app.core

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InterstitialListener(@JvmField val host: InMobiInterstitialLoader) : InterstitialAdEventListener() {

    override fun onAdFetchSuccessful(p0: InMobiInterstitial, info: AdMetaInfo) {
        AdLogger.log("InMobi_Interstitial_bidding ad fetch success with bid: ${info.bidInfo}; creativeId: ${info.creativeID}", null)
        (host.interstitial as InMobiInterstitial?)?.setListener(ClickActionListener(host))
        (host.interstitial as InMobiInterstitial?)?.preloadManager?.load()
    }

    override fun onAdFetchFailed(p0: InMobiInterstitial, p1: InMobiAdRequestStatus) {
        val ad: AdUnit = host
        // The loader is passed both as the failed ad and as the error's source.
        ad.listener.onAdFailed(ad, AdError2.create(
            ad,
            p1.statusCode.name + " " + p1.message)
        )
    }
}
