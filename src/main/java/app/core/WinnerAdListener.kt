/*
 * Hands each loaded ad to one waiting request. On load it marks the ad as cached and walks a
 * snapshot of AdManager's pending ads. It delivers to the first entry whose owner is waiting and
 * whose loader's cache strategy matches the ad's. That entry is then removed, and the ad is taken
 * out of the winner ads for the loader's placement. The other callbacks do nothing.
 */
package app.core

class WinnerAdListener(val manager: PlacementLoader) : AdLoadListener, AdListener, AdShowListener {
    override fun onAdShown(ad: Ad) {
    }

    override fun onAdLoaded(ad: Ad) {
        val adObj = ad as ShowableAd
        val adManager = AdManager.get()
        val baseAd = adObj as AdEvents
        baseAd.isCachedAd = true
        val pendingAds = adManager.pendingAds
        // Hands the ad to the first waiting request whose cache strategy accepts it
        for (pending in pendingAds.toList()) {
            val owner = pending.owner
            val callback = pending.callback
            val delivered = synchronized(owner) {
                // An owner counts as waiting only when its size is exactly 1; any other size skips
                // this entry.
                val waiting = synchronized(owner) { owner.size == 1 }
                if (!waiting) {
                    false
                } else {
                    // When the ad config has no winnerCache strategy, SameFormat is assumed.
                    val cacheStrategy = baseAd.getAdConfig().winnerCache?.strategy ?: AdPlacementType.SameFormat
                    (owner.loader as PlacementLoader).log("onWinnerAdLoaded # pid:${baseAd.placementId},winnerAdCacheStrategy:$cacheStrategy")
                    val loader = owner.loader as PlacementLoader
                    val expectedStrategy = loader.cacheStrategy
                    // For example, an ad with SameFormat against a loader with SamePlacement is
                    // rejected; when both use SamePlacement, the placement ids must also match.
                    if (cacheStrategy != expectedStrategy) {
                        false
                    } else if (expectedStrategy == AdPlacementType.SamePlacement && loader.placementId != baseAd.placementId) {
                        false
                    } else {
                        // The ad leaves the winner store for this placement while the owner lock
                        // is held, before the callback receives it.
                        AdManager.get().removeWinnerAd((owner.loader as PlacementLoader).placementId, baseAd)
                        callback.deliver(adObj)
                        true
                    }
                }
            }
            if (delivered) {
                pendingAds.remove(pending)
                // Returning after the first delivery means each loaded ad reaches at most one
                // pending request.
                return
            }
        }
    }

    override fun onAdFailed(ad: Ad) {
    }

    override fun onAdClosed(ad: Ad) {
    }

    override fun onLoadError(error: AdError2) {
    }

    override fun onAdEvent(ad: Ad) {
    }
}
