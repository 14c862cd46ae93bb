/*
 * Sends bidding analytics events for ad controllers. Each event goes through trackEvent, which
 * first checks eligibility with shouldReportBidding and then needs a stored first-bid baseline for
 * the controller's configId. It next finds the controller among its owner's filtered placements
 * and builds a Bundle of ad, network and page fields. A per-chain life count is shared between
 * calls through recordedBidCounts and a persisted counter in the same preferences file, and both
 * are updated under one lock.
 */
package app.core

import x.AdController
import app.core.BaseAdController as AbstractAdController
import app.core.AdManager as BaseAdManager
import app.core.BiddingAnalytics.Companion as BiddingState
import app.core.BiddingAnalytics.Companion as AppStorage
import app.core.NetworkTypes as DrawableLoader
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdkImpl
import java.util.LinkedHashMap

/**
 * 广告 bidding 竞价分析事件上报
 */
abstract class BiddingAnalytics {

    companion object {

        /**
         * 根据 ad 对象获得投标的 bid 金额
         */
        @JvmStatic
        fun getBidValue(adController: AdController?): Double =
            (adController as AbstractAdController).bidValue()

        /**
         * Caches the life count per uniqueChainId so that every event of one chain reports the
         * same number. It is read and written only under the storage lock.
         */
        @JvmField
        val recordedBidCounts = LinkedHashMap<String, Int>()

        @JvmStatic
        fun shouldReportBidding(adController: AdController?): Boolean {
            val preferences = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)
            // The new-user check repeats until it once returns true, and that result is then
            // stored. A false result is stored as false, so the check runs again on the next call
            // and returns false each time.
            if (!preferences.getBoolean("_is_fit_user", false)) {
                val newUser = AmberAdSdkImpl.getInnerInstance().isNewUser()
                val editPreferences = GlobalConfig.getInstance().globalContext.getSharedPreferences(
                    "_lib_ad_sp_bidding_analysis",
                    0
                )
                editPreferences.edit().putBoolean("_is_fit_user", newUser).apply()
                if (!newUser) return false
            }
            // Only BiddingAdController controllers report bidding events.
            return adController is BiddingAdController
        }

        @JvmStatic
        fun onBidOneShown(ad: Ad) {
            // Impression and win events both use the ad's owning controller.
            trackEvent("lib_fb_bid_imp", "onBidOneShown", AbstractAd.getOwnerController(ad))
        }

        @JvmStatic
        fun onBidWin(ad: AbstractAd) {
            trackEvent("lib_fb_bid_win", "onBidWin", AbstractAd.getOwnerController(ad))
        }

        @JvmStatic
        fun trackEvent(
            eventName: String,
            describe: String,
            adController: AdController?
        ) {
            // Nothing is sent when the controller is not eligible.
            if (shouldReportBidding(adController)) {
                AdLogger.logConfig("BiddingAnalysis -> $describe: sendEvent = $eventName", null)
                val configId = (adController as AdItem).configId
                val preferences = GlobalConfig.getInstance().globalContext
                    .getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)
                //首次竞价信息作为比较基准
                val baseBidStr = preferences.getString("_first_bid_info_$configId", null)
                // A missing or non-numeric baseline gives null, and the event is dropped.
                val baseBid = baseBidStr?.toDoubleOrNull()
                //竞价基准不存在，不上报竞价事件
                if (baseBid == null) return

                //竞价日志上报准备
                val controller = adController as AbstractAdController
                val ownerControllers = controller.ownerControllers
                // The index is the position of this placement among the owner controllers with
                // platformId 50001. A controller outside that list sends nothing.
                val placementIds = ownerControllers.filter { (it as AdItem).platformId == 50001 }
                    .map { (it as AdItem).placementId }
                val index = placementIds.indexOf(controller.placementId)
                if (index == -1) return
                val bundle = Bundle()
                val adConfig = controller.adConfig
                val adManager = controller.adManager as BaseAdManager
                //竞价序列号
                val lifeCount = synchronized(BiddingState.storage) {
                    val key = adManager.uniqueChainId
                    val count: Int
                    // The first event of a chain takes the stored counter plus one, saves it and
                    // caches it, and later events of that chain reuse the cached value. For
                    // example, a stored 4 gives 5 for a new chain, and the next new chain gets 6.
                    val cacheCount = recordedBidCounts[key]
                    if (cacheCount != null) {
                        count = cacheCount
                    } else {
                        count = AppStorage.prefs().getInt("_recorded_bid_count", 0) + 1
                        recordedBidCounts[key] = count
                        val countPreferences = GlobalConfig.getInstance().globalContext.getSharedPreferences(
                            "_lib_ad_sp_bidding_analysis",
                            0
                        )
                        countPreferences.edit().putInt("_recorded_bid_count", count).apply()
                    }
                    count
                }
                //竞价状态时,不携带此参数
                if (eventName != "lib_fb_bid_req") {
                    // The value is the bid relative to the baseline, so a bid of 1.5 with a
                    // baseline of 0.5 reports 3.0.
                    bundle.putDouble("value", getBidValue(adController) / baseBid)
                }
                val tracker = AnalyticsTracker.defaultController
                tracker.putIfNotEmpty(bundle, "placement_id", controller.placementId)
                // Joins the chain id and the placement index, for example "abc-2" for chain abc at
                // index 2.
                tracker.putIfNotEmpty(bundle, "unique_id", "${adManager.uniqueChainId}-$index")
                bundle.putInt("life_count", lifeCount)
                tracker.putIfNotEmpty(bundle, "unit_id", adConfig.unitId)
                tracker.putIfNotEmpty(bundle, "conf_id", adConfig.confId)
                tracker.putIfNotEmpty(bundle, "ad_type", adConfig.adType.toString())
                tracker.putIfNotEmpty(bundle, "app_id", controller.adConfig.appId)
                tracker.putIfNotEmpty(bundle, "load_method", adConfig.loadMethod)
                tracker.putIfNotEmpty(bundle, "net", DrawableLoader.getNetworkType(GlobalConfig.getInstance().globalContext))
                tracker.putIfNotEmpty(bundle, "page", AppInfo.page())
                tracker.putIfNotEmpty(bundle, "scene", adManager.callbackProxy.describe())
                tracker.putIfNotEmpty(bundle, "version", AppInfo.version())
                tracker.logEvent(eventName, false, bundle)
            }
        }
    }
}
