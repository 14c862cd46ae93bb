/*
 * Loads an ad for one placement by reading the placement's controller data from the ad config, and
 * reports a null ad to the delegate when no ads are configured. Otherwise it either takes a cached
 * ad directly or, when pickWinner is set, picks a winner among loaded cached ads while holding the
 * cache controller's lock. A found ad goes through showAd, while a missing winner yields a
 * ResourceValue wrapping a new AdRequest. showAd reports the ad as ready, routes the manager's
 * callbacks into a ResultSink around the listener, then shows the ad.
 */
package app.core

import android.app.Activity
import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.ad.base.AbstractAd
import com.lanbelor.ads.ad.manager.BaseAdManager
import com.lanbelor.ads.data.ControllerData

/**
 * 广告位请求入口 - 处理单次广告加载请求
 *
 * 核心功能：
 * - 决策并执行"展示缓存"或"新请求"逻辑
 */
class PlacementLoader(
    /**
     * 广告位 ID
     */
    val placementId: String,
    /**
     * 广告加载选项配置
     */
    val adOptions: AdInfo
) {
    /**
     * 缓存策略
     */
    val cacheStrategy: AdPlacementType = adOptions.cacheStrategy ?: AdPlacementType.SameFormat

    val cacheLimit: Int = 2

    fun log(message: String) {
        // The tag joins class name, placement, hashCode and cache strategy, so log lines from
        // different loader instances can be told apart.
        AdLogger.logConfig("${javaClass.simpleName}@pid:$placementId@uid:${hashCode()}@$cacheStrategy => $message", null)
    }
    
    /**
     * 加载广告
     */
    fun loadAd(activity: Activity, pickWinner: Boolean, delegate: SuperDelegate): Dismissible {
        // 没有单独的 unit id 时使用广告位 ID
        val unitId: String? = null
        // unitId is declared null, so adUnit resolves to placementId.
        val adUnit = if (TextUtils.isEmpty(unitId)) {
            placementId
        } else {
            unitId!!
        }
        
        // 包装代理
        val wrappedDelegate = AdTriggerLogger(AdTriggerLogger(delegate, 0), 1)

        (AmberAdSdk.getInstance() as AmberAdSdkImpl).adBlockPlugin
        
        val config = AdConfigConfigurator.getInstance().loadAdConfig()
        // A null config or a missing entry leaves controllerData null, which leads into the
        // empty-list branch below.
        val controllerData = config?.get(placementId) as ControllerData?

        val adList = controllerData?.adList
        // With no configured ads the delegate gets a null ad, and the method returns POOL.
        if (adList.isNullOrEmpty()) {
            wrappedDelegate.onAdReady(placementId, adUnit, null)
        } else {
            if (!pickWinner) {
                // The taken ad may be null; showAd then reports a null ad.
                val newAd = AdCacheController.instance.getAdAndRemove(placementId, cacheStrategy)
                showAd(
                    activity = activity,
                    adUnit = adUnit,
                    ad = newAd,
                    listener = wrappedDelegate
                )
            } else {
                val cacheController = AdCacheController.instance
                // 在已加载的缓存广告中选出胜出者并移除
                val winnerAd: AbstractAd? = synchronized(cacheController) {
                    // Holding the controller's monitor makes prepareCache, the scan and
                    // takeWinnerAd one step against other blocks synchronized on the same
                    // instance.
                    cacheController.prepareCache()
                    val loadedAds = ArrayList<AbstractAd>()
                    for (cachedAd in cacheController.getCachedAds(placementId, cacheStrategy)) {
                        // Only loaded ads compete; for example, three cached ads with one loaded
                        // pass a list of one.
                        if (cachedAd.isLoaded) {
                            loadedAds.add(cachedAd)
                        }
                    }
                    val ad = cacheController.takeWinnerAd(loadedAds)
                    AdCacheController.log("getWinnerAdAndRemove-1 # placementId:$placementId,ad:$ad")
                    ad
                }
                if (winnerAd != null) {
                    showAd(
                        activity = activity,
                        adUnit = adUnit,
                        ad = winnerAd,
                        listener = wrappedDelegate
                    )
                } else {
                    // This is the only path that returns something other than POOL.
                    val request = AdRequest(this, activity, adUnit, wrappedDelegate)
                    return ResourceValue(this, request)
                }
            }
        }

        return POOL
    }

    // ============================================
    // 核心展示逻辑
    // ============================================

    /**
     * 展示广告
     */
    fun showAd(activity: Activity, adUnit: String, ad: IAd?, listener: AdEventListener) {
        // A null ad stays null, but a non-null ad that is not a ShowableAd throws
        // ClassCastException.
        val showableAd = ad as ShowableAd?
        if (showableAd != null && showableAd.isReady()) {
            // 通知就绪
            listener.onAdReady(placementId, adUnit, showableAd)
            
            // 设置交互监听并展示
            val abstractAd = showableAd as AbstractAd
            val adManager = abstractAd.getAdManager() as BaseAdManager
            
            val eventRouter = adManager.eventRouter
            // Ids longer than 99 characters are cut, so a 120-character id becomes its first 99.
            eventRouter.secondaryAdUnit =
                if (!TextUtils.isEmpty(adUnit) && adUnit.length > 99) adUnit.substring(0, 99) else adUnit
            
            val adListener = adManager.adListener
            val sink = ResultSink(listener)
            // The sink keeps the manager's existing interactionListener before it replaces the
            // hook callback.
            sink.interactionListener = adListener.interactionListener
            
            adListener.hookCallback = sink
            abstractAd.setEventBusLine(adListener)
            
            // show runs only after the hooks are wired, so callbacks fired during showing reach
            // the sink.
            showableAd.show(activity)
        } else {
            // An ad that is null or not ready is reported as null, and nothing is shown.
            listener.onAdReady(placementId, adUnit, null)
        }
    }
}
