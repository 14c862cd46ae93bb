/*
 * Keeps loaded ads for reuse instead of destroying them, with one queue for open ads and one for
 * interstitials. cacheAd puts an eligible ad in the queue picked by its manager's adPlatformConfig
 * and destroys any other ad. pollCachedAd takes entries from the matching queue, throws away those
 * older than 30 minutes and returns the first fresh one. Both methods report put and get events to
 * AnalyticsTracker.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.ControllerData
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit
import app.core.AdEvents as CoroutineUtils
import app.core.AdManager as BaseAdManager

object ReusableAdCache {

    @JvmField
    val interstitialQueue = PriorityQueue<CachedEntry>()

    @JvmField
    val openAdQueue = PriorityQueue<CachedEntry>()

    @JvmStatic
    fun cacheAd(ad: Ad?) {
        // In test-ad mode with AdCacheSettings.pending set, ads are never cached and polling
        // always misses.
        if ((AmberAdSdk.getInstance().isTestAd() && AdCacheSettings.pending)) {
            CoroutineUtils.destroyAd(ad)
            return
        }
        if (ad is BaseAdController) {
            // An ad whose manager is paused is neither cached nor destroyed.
            if (ad.ownerAdManager?.isPaused == true) return
        }
        if (ad is ShowableAd) {
            ad as AdItem
            if (AmberAdSdk.isEnableCacheStrategy(ad.adType, ad.placementId) &&
                listOf(50002, 50044, 50001).contains(ad.adCode)
            ) {
                val adManager = (ad as BaseAdController).ownerAdManager as BaseAdManager
                if (adManager.isPaused) return
                // A null config or a false isEnable sends the ad to the interstitial queue.
                val isOpenAd = adManager.adPlatformConfig?.isEnable
                val cachedQueue = if (isOpenAd == true) openAdQueue else interstitialQueue
                val entry = CachedEntry(ad)
                cachedQueue.add(entry)
                AnalyticsTracker.reportMetric(
                    12,
                    "ad_cache_put",
                    Bundle().apply {
                        putString("ads_pid", ad.placementId)
                        putString("pid", ad.pid)
                    }
                )
                AdLogger.logInfo("ReuseDiscardAdCore put ${ad.placementId},${ad.pid},total ${if (isOpenAd == true) "OpenAd" else "InterstitialAd"} cached ${cachedQueue.size}")
                return
            }
        }
        AdLogger.logInfo("ReuseDiscardAdCore cache -> destroy ad $ad")
        CoroutineUtils.destroyAd(ad)
    }

    @JvmStatic
    fun pollCachedAd(adManager: BaseAdManager): ShowableAd? {
        if ((AmberAdSdk.getInstance().isTestAd() && AdCacheSettings.pending) || adManager.unitType != 3) return null

        val placementId = adManager.amberPlacementId
        val adList = (AdConfigManager.getInstance().loadAdConfig()?.get(placementId) as ControllerData?)?.adList
        // Polling needs a non-empty ad list in the loaded config for this placement.
        if (adList == null || adList.size <= 0) return null

        val cachePayload = Bundle().apply {
            putString("ads_pid", placementId)
            putString("hit", "false")
        }
        val openAdEnable = adManager.adPlatformConfig?.isEnable ?: false
        val queue = if (openAdEnable) openAdQueue else interstitialQueue
        var item: CachedEntry?

        while (queue.poll().also { item = it } != null) {
            // toMinutes truncates, so an entry aged 30 min 59 s counts as 30 and is still served,
            // while one aged 31 min is destroyed.
            val duration = TimeUnit.MILLISECONDS.toMinutes(SystemClock.elapsedRealtime() - item!!.timestamp)
            val ad = item!!.ad
            if (duration > 30) {
                (ad as BaseAdController).destroy()
                continue
            }
            val pid = (ad as AdItem).pid
            // The same Bundle reports a hit; a miss after the queue is drained reports it with hit
            // still false.
            AnalyticsTracker.reportMetric(
                12,
                "ad_cache_get",
                cachePayload.apply {
                    putString("hit", "true")
                    putString("pid", pid)
                }
            )
            AdLogger.logInfo("ReuseDiscardAdCore hit success $placementId, $pid")
            return ad
        }
        AnalyticsTracker.reportMetric(
            12,
            "ad_cache_get",
            cachePayload
        )
        AdLogger.logInfo("ReuseDiscardAdCore hit failure $placementId")
        return null
    }
}
