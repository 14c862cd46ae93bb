/*
 * Keeps a cache of ad events and hands out one ad per request. getAdAndRemove first drops ads
 * whose cache timeout has passed, then narrows the cache by cache strategy (and by placement id
 * for SamePlacement), and pickBestAd chooses the winner and deletes it from ads. The two
 * synchronized entry points lock on the instance, so pruning, picking and removal run as one step
 * per caller. Because ads is a copy-on-write list, filtering and removeAll iterate over a stable
 * snapshot.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AdCacheCore {
    companion object {
        @Volatile
        public var cache = ConcurrentHashMap<Any, Any>()
        public fun logDebug(logMsg: String) {
            logConfig("AdCacheCore => $logMsg", null)
        }
        /**
         * Weight is the ad's index divided by how many owner controllers its adapter has;
         * multiplying by 1f forces float division, so index 2 of 4 controllers gives 0.5 rather
         * than 0. It throws when the adapter has no controller list.
         */
        public fun getAdWeight(adBidInfo: AdEvents): Float {
            val index = adBidInfo.index() * 1f
            val owner = (AdEvents.adapterOf(adBidInfo) as AbstractAdAdapter).ownerControllers
            if (owner == null) {
                throw RuntimeException("Can not get OwnerControllers.")
            }
            return index / owner.size
        }
    }
    public var ads = CopyOnWriteArrayList<AdEvents>()
    public var pendingAds = arrayListOf<Any>()
    public fun pickBestAd(pendingAds: ArrayList<AdEvents>): AdEvents? {
        // Splits candidates into priced ads (price above 0) and unpriced ads; either group may be
        // missing, so both lookups below are null-safe.
        val pendingAdsGroup = pendingAds.groupBy {
            it.price() > 0.0
        }
        val waterfallAd = pendingAdsGroup[true]?.maxBy {
            it.price()
        }
        val priorityAd = pendingAdsGroup[false]?.minBy {
            getAdWeight(it)
        }
        // With only one group present, that group's pick wins. With both, the lower weight wins
        // and ties go to the priced ad: a priced ad weighing 0.5 against an unpriced one weighing
        // 0.25 yields the unpriced ad. An empty input returns null and leaves ads untouched.
        val defaultAd = when {
            waterfallAd == null -> priorityAd
            priorityAd == null -> waterfallAd
            getAdWeight(waterfallAd) > getAdWeight(priorityAd) -> {
                priorityAd
            }
            else -> {
                waterfallAd
            }
        } ?: return null

        // The candidates are a filtered copy, so the winner must be removed from ads itself or it
        // would be served again.
        ads.remove(defaultAd)
        return defaultAd
    }
    public fun removeExpiredAds() {
        // An ad expires once the current time reaches or passes its cache timeout.
        ads.removeAll {
            System.currentTimeMillis() >= it.getAdCacheTimeout()
        }
    }
    @Synchronized
    public fun getAdAndRemove(placementId: String, cacheStrategy: AdPlacementType): AdEvents? {
        removeExpiredAds()
        val defaultAd = pickBestAd(
            filterAds(placementId, cacheStrategy),
        )
        logDebug("getAdAndRemove # placementId:${placementId},$defaultAd")
        return defaultAd
    }
    @Synchronized
    public fun removeWinnerAd(placementId: String, ad: AdEvents) {
        removeExpiredAds()
        ads.remove(ad)
        logDebug("getWinnerAdAndRemove-2 # placementId:$placementId,ad:$ad")
    }
    public fun filterAds(placementId: String, strategy: AdPlacementType): ArrayList<AdEvents> {
        val strategyAds = ads.filterTo(ArrayList()) {
            // Ads without a cache config count as SameFormat.
            val placementType = it.config().cacheConfig?.cacheStrategy ?: AdPlacementType.SameFormat
            placementType == strategy
        }
        return when (strategy) {
            AdPlacementType.SamePlacement -> strategyAds.filterTo(
                ArrayList(),
            ) {
                placementId == it.placementId
            }
            else -> strategyAds
        }
    }
}
