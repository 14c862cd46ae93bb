/*
 * Relays banner callbacks from the InMobi SDK to the owning adapter. Dismiss, click and impression
 * events pass to the owner's event listener every time they arrive. Load success and failure share
 * the owner's loadHandled flag, so the load listener hears at most one outcome.
 */
package app.core

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class BannerEventForwarder(private val owner: BannerAdapter) : BannerAdEventListener() {
    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        owner.eventListener.onDismissed(owner)
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>) {
        owner.eventListener.onClicked(owner)
    }

    override fun onAdImpression(inMobiBanner: InMobiBanner) {
        owner.eventListener.onImpression(owner)
    }

    override fun onAdLoadSucceeded(
        inMobiBanner: InMobiBanner,
        property: AdMetaInfo
    ) {
        // Whichever load callback comes first sets the flag; any later success or failure is
        // dropped.
        if (!owner.loadHandled) {
            owner.loadHandled = true
            owner.attachBanner(inMobiBanner)
            owner.loadListener.onLoaded(owner)
        }
    }

    override fun onAdLoadFailed(
        inMobiBanner: InMobiBanner,
        property: InMobiAdRequestStatus
    ) {
        if (!owner.loadHandled) {
            owner.loadHandled = true
            owner.loadListener.onLoadFailed(
                owner,
                AdError2.create(owner, "${property.statusCode.name} ${property.message}")
            )
        }
    }
}
