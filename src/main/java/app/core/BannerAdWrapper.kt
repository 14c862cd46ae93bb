/*
 * Wraps an InMobi banner for an ad adapter, and destroy tears down the banner, if one was set,
 * before releasing the ad through the base class.
 */
package app.core

import com.inmobi.ads.InMobiBanner

class BannerAdWrapper(
    events: AbstractAdAdapter,
) : BannerAdBase(events), AdLoadable {
    public override fun getAdTrackListener(): AdCache {
        return mAdTrackListener
    }
    public var banner: InMobiBanner? = null
    public override fun destroy() {
        banner?.destroy()
        releaseAd()
    }
}
