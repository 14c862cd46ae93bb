/*
 * Bridges InMobi banner fetch callbacks to adHolder. A failed fetch is reported to its delegate as
 * a load failure whose text carries the status code name and message. A successful fetch logs the
 * bid and creative id, installs a BannerListener on the banner and then asks the banner's preload
 * manager to load.
 */
package app.core

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class BannerAdListener(private val adHolder: BannerAdWrapper) : BannerAdEventListener() {
    override fun onAdFetchFailed(
        inMobiBanner: InMobiBanner,
        adRequestStatus: InMobiAdRequestStatus
    ) {
        adHolder.let {
            it.delegate.onAdFailedToLoad(
                it, AdError2.create(
                    it,
                    "ad fetch failed with code: ${adRequestStatus.statusCode.name} msg: ${adRequestStatus.message}"
                )
            )
        }
    }

    override fun onAdFetchSuccessful(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        AdLogger.logConfig("InMobi_Banner_bidding: ad fetch success with bid: ${adMetaInfo.bidInfo}; creativeId: ${adMetaInfo.creativeID}", null)
        adHolder.banner?.let {
            it.setListener(BannerListener(adHolder))
        }
        // Either step is skipped without notice when banner or its preloadManager is null.
        adHolder.banner?.let { banner ->
            banner.preloadManager?.let {
                it.load()
            }
        }
    }
}
