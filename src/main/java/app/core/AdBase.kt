/*
 * Holds one ad placement's loader and drives its loading and showing. loadAd creates an AdRequest
 * on its first call and reuses it after that. It skips the network request when the shared cache
 * pool already holds enough usable ads; otherwise it builds an ad manager, checks SDK init,
 * consent and destroyed state, and hands the manager to the config loader. The show paths go
 * through the same loader with callback tasks, and many thin aliases route into loadAd,
 * showInterstitial or showSummaryAd. The companion decides summary interstitials from
 * remote-config flags per source, a one-shot skip flag and a minimum gap between shows, all kept
 * on SummaryAdManager.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.util.SummaryAdShowEntity
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

abstract class AdBase {
    /**
     * Created by the first loadAd and reused after that; while it is null, isReady returns false
     * and showInterstitial returns null.
     */
    var loader: AdRequest? = null
    open val placementName: String get() = placementId
    open fun getAdFormat(): AdPlacementType {
        val placementType = adType
        return placementType
    }

    /**
     * When true, loadAd files the request under the SamePlacement cache strategy instead of
     * getAdFormat().
     */
    open fun usesSamePlacement(): Boolean {
        return false
    }

    /**
     * elapsedRealtime at the start of the latest loadAd call, or 0 before any load; loadStartTime
     * and adTime read it.
     */
    var lastLoadTime = 0L
    fun showLoadError(context: Activity) {
        if (BuildConfig.isDebug()) {
            Toast.makeText(context, (placementName + " load ad error"), 0).show()
        }
    }

    fun showLoadDuration(context: Activity, loadTime: Long) {
        // lastAdName is set in every build; only the toast is limited to debug builds.
        lastAdName = placementName
        if (BuildConfig.isDebug()) {
            val duration = Math.abs(SystemClock.elapsedRealtime() - loadTime)
            // toSeconds truncates, so a load that started 2,700 ms ago shows "2 s"; abs keeps the
            // value positive if loadTime is later than now.
            val durationSec = TimeUnit.MILLISECONDS.toSeconds(duration)
            Toast.makeText(context,(placementName + " load ad " + durationSec + " s"),0).show()
        }
    }

    open fun loadAd(activity: Activity) {
        // Stamped before the cache check, so even a call that returns early because the pool is
        // full updates the time.
        this.lastLoadTime = SystemClock.elapsedRealtime()
        // The request config is built only once, so a later change to usesSamePlacement or
        // getAdFormat does not reach an existing loader.
        if (loader == null) {
            val name = placementName
            val config = AdInfo1(3)
            config.samePlacement = usesSamePlacement()
            config.cacheStrategy = if (usesSamePlacement()) AdPlacementType.SamePlacement else getAdFormat()
            loader = AdRequest(name, AdInfo(config))
        }
        loader?.let { request ->
            val logger = LoggerHolder.logger
            logger.tag("alexdoe")
            logger.d("request ad for " + placementName)
            val pool = AdCachePoolHolder.getInstance()
            val placementId = request.placementId
            val cacheStrategy = request.cacheStrategy
            // Number of cached ads that are still usable for this placement
            val readyCount = synchronized(pool) {
                pool.refresh()
                pool.getCachedAds(placementId, cacheStrategy).count { it.isAvailable }
            }
            // For example, with cacheSize 1 and one available cached ad the call returns here
            // without building a manager.
            if (readyCount >= request.cacheSize) {
                request.log("loadAd do nothing,because cache pool is ready")
                return
            }
            request.log("loadAd")
            val adManagerFactory = AmberAdSdk.getInstance().getAdManagerFactory()
            val appID = AmberAdSdk.getInstance().getAppID()
            val requestPlacementId = request.placementId
            val listener = AdLoadListener(request)
            // The cast serves only as a type check: a factory of any other type throws
            // ClassCastException before a manager is built.
            adManagerFactory as DefaultAdManagerFactory
            // A new manager is built on each call that passes the cache check; the load listener
            // and the event action both wrap the same request.
            val adManager = AdManagerImpl(activity, appID, requestPlacementId, listener)
            adManager.eventListener = AdRequestAction(request, 17)
            adManager.adConfig = request.adConfig
            adManager.useCache = true
            synchronized(adManager) {
                // The isRequested flag lets a manager start only one request; a second entry
                // reports "AdManager is requested".
                if (!adManager.isRequested) {
                    adManager.isRequested = true
                    // Checks run in this order (SDK init, consent, destroyed), and each failure
                    // goes to onLoadFailed and returns before the config load starts.
                    if (!AmberAdSdkImpl.getInnerInstance().isInnerAdSdkInitialized) {
                        adManager.onLoadFailed("Ad not init")
                        // Besides failing, it starts consent gathering on the manager's activity
                        // so that a later request can get past this check.
                        AmberAdSdkImpl.getInnerInstance().gatherConsentAndShowFormWhenRequestAd(adManager.activity)
                        return
                    }
                    val context: Context = adManager.obtainContext()
                    // The helper is created once and shared through a static field.
                    if (ConsentHelper.instance == null) {
                        ConsentHelper.instance = ConsentHelper(context)
                    }
                    if (ConsentHelper.instance!!.consentInformation.getConsentStatus() == 1
                        && PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)
                    ) {
                        adManager.onLoadFailed("Non-EU users who reject the privacy agreement cannot load ads")
                        return
                    }
                    (AmberAdSdk.getInstance() as AmberAdSdkImpl).getAdBlockPlugin()
                    if (adManager.isDestroyed) {
                        adManager.onLoadFailed("AdManager already destroyed.")
                        return
                    }
                    // Fetches the config for this app and placement, then continues with the
                    // manager through the action.
                    AdConfigLoader.getInstance().load(adManager.appId, adManager.placementId, AdManagerAction(adManager, 6))
                    return
                }
                adManager.onLoadFailed("AdManager is requested")
            }
            return
        }
    }

    open fun showInterstitial(activity: Activity, listener: InterstitialTriggerListener): Dismissible? {
        var dismissible: Dismissible? = null
        // Without a loader nothing can show, so queued pending runnables are dropped and null is
        // returned.
        if (loader == null) {
            PendingTasks.pendingRunnables.clear()
        }
        // The listener must also be a TriggerListener; otherwise the cast throws.
        val interstitialCallBack = InterstitialCallback(listener as TriggerListener, this, activity, 0)
        loader?.let {
            dismissible = it.show(activity, true, CompletableTask(interstitialCallBack,18))
        }
        // Records the unit of the last placement whose show returned a dismissible.
        if (dismissible != null) AdUnitHolder.unitId = placementId
        return dismissible
    }

    /*
     * The members the placements' other versions (InterstitialAdWrapper, SummaryAdManager,
     * SplashAdSlot) override and their callers use.
     */

    /** The placement (unit) id; a placement names it here or through [getUnitId]. */
    open val placementId: String
        get() = getUnitId()

    /**
     * Empty by default; a placement overrides either this or placementId.
     */
    open fun getUnitId(): String = ""

    /** How the placement shares cached ads. */
    open val adType: AdPlacementType
        get() = AdPlacementType.SameFormat

    /** The placement's loader under InterstitialAdWrapper's name. */
    val placementLoader: AdRequest?
        get() = loader

    val loadStartTime: Long
        get() = lastLoadTime

    /** The splash's names: the placement id and the time its load started. */
    fun adId(): String = placementId

    val adTime: Long
        get() = lastLoadTime

    /**
     * preload, load, show and showAd all end in loadAd(activity).
     */
    fun preload(activity: Activity) = loadAd(activity)

    fun load(activity: Activity) = loadAd(activity)

    /** Loads the placement's ad ahead of its show (the "show" of a placement that is shown later). */
    open fun show(activity: Activity) {
        loadAd(activity)
    }

    open fun showAd(context: Activity) {
        show(context)
    }

    /** Whether an ad of the placement is ready to show. */
    open fun isReady(): Boolean {
        val request = loader ?: return false
        // Unlike loadAd, this reads the pool without refreshing it and without taking its lock.
        return AdCachePoolHolder.getInstance().getCachedAds(request.placementId, request.cacheStrategy).any { it.isAvailable }
    }

    /** Shows the placement's ready ad; the listener learns whether it shows, then that it closed. */
    open fun prepare(activity: Activity, listener: Analytics): GapBridgeAdViewHolder? =
        showInterstitial(activity, listener)

    fun show(activity: Activity, listener: Analytics): Dismissible? = prepare(activity, listener)

    /**
     * Loads the placement's ad and shows it as soon as it is ready. The returned function stops
     * waiting: the ad is then no more shown by this call.
     */
    fun loadAd(activity: Activity, listener: Analytics): () -> Unit {
        // Shared by the polling runnable and the returned cancel function.
        var waiting = true
        loadAd(activity)
        // The checks run on the main looper every 100 ms, so an ad that becomes ready after 350 ms
        // is found on about the fifth check.
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val check = object : Runnable {
            override fun run() {
                if (!waiting) return
                // A destroyed activity ends the wait and reports false to the listener.
                if (activity.isActivityDestroyed()) {
                    waiting = false
                    listener.onResult(false)
                    return
                }
                if (isReady()) {
                    waiting = false
                    showInterstitial(activity, listener)
                } else {
                    // There is no timeout: polling continues until the ad is ready, the activity
                    // is destroyed or the caller cancels.
                    handler.postDelayed(this, 100)
                }
            }
        }
        handler.post(check)
        // Clearing the flag also stops a run that was already dequeued; removeCallbacks drops the
        // pending one.
        return {
            waiting = false
            handler.removeCallbacks(check)
        }
    }

    /** The summary interstitial of a source (see [showSummaryAd]). */
    fun show(activity: Activity, callback: Analytics, from: String) = showSummaryAd(activity, callback, from)

    /**
     * AdDoneCallback wraps the lambda so that these overloads share showSummaryAd.
     */
    fun show(activity: Activity, onDone: () -> Unit, from: String) = showSummaryAd(activity, AdDoneCallback(onDone), from)

    fun showAd(activity: Activity, onDone: () -> Unit, from: String) = showSummaryAd(activity, AdDoneCallback(onDone), from)

    companion object {
        // Shared by all placements; showLoadDuration writes it with the name of the placement that
        // last finished loading.
        @JvmField
        var lastAdName: String? = null

        /** The summary interstitial from SummaryActivity's buttons (see [showSummaryAd]). */
        @JvmStatic
        fun showInterstitial(activity: Activity, callback: Analytics, from: String) = showSummaryAd(activity, callback, from)

        @JvmStatic
        fun showWithCallback(activity: Activity, callback: Analytics, from: String) = showSummaryAd(activity, callback, from)

        @JvmStatic
        fun showSummaryAd(activity: Activity, callback: Analytics, from: String) {
            // SummaryAdManager holds the summary loader, the skip flag and the time of the last
            // show.
            val instance = SummaryAdManager
            val defaultAdShow = SummaryAdDefaults.DEFAULT_AD_SHOW
            // Debug builds log the default entity as JSON before any remote value is applied.
            if (BuildConfig.isDebug()) {
                val logger = LoggerHolder.logger
                logger.tag("RemoteConfig")
                val json = try {
                    JsonConfig.moshi.adapter(SummaryAdShowEntity::class.java).toJson(defaultAdShow)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                logger.i("summary_ad_show is $json")
            }
            var entity: Any = defaultAdShow
            val showValue = RemoteConfigValues.getValue("getInstance(...)", "summary_ad_show")
            // Only a value that came from the remote config overrides the default
            if (showValue.source != 0) {
                try {
                    if (!TextUtils.isEmpty(showValue.asString())) {
                        val parsed: Any? = try {
                            JsonConfig.moshi.adapter(SummaryAdShowEntity::class.java).fromJson(showValue.asString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (parsed != null) {
                            entity = parsed
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val newEntity = entity as SummaryAdShowEntity
            // An unknown source counts as disabled and is reported as "ad_disable".
            val enable = when (from) {
                "s_click_news" -> newEntity.summaryClickNews
                "s_click_home" -> newEntity.summaryClickHome
                "s_read_full" -> newEntity.summaryReadFull
                "s_back" -> newEntity.summaryBack
                "s_trending_click" -> newEntity.summaryTrendingClick
                "w_back" -> newEntity.weatherBack
                else -> false
            }
            if (enable) {
                // The skip flag absorbs one request; "s_read_full" does not clear it, so the next
                // request from another source is skipped as well.
                if (SummaryAdManager.skipSummaryAd) {
                    if (from != "s_read_full") {
                        SummaryAdManager.skipSummaryAd = false
                    }
                    val logger2 = LoggerHolder.logger
                    logger2.tag("SummaryAd")
                    val sb = StringBuilder()
                    sb.append("summary ad needSkip , return , now is ")
                    sb.append(SummaryAdManager.skipSummaryAd)
                    logger2.i(sb.toString())
                    SummaryAdManager.report(from, "ad_skip", false)
                    callback.onResult(false)
                } else {
                    // Seconds since the last summary show; with lastShowTime still 0 this is the
                    // time since boot, which normally clears the gap.
                    val showSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - SummaryAdManager.lastShowTime)
                    // Remote gap is given in minutes, default 1
                    var gap: Any = 1
                    val gapValue = RemoteConfigValues.getValue("getInstance(...)", "summary_ad_gap")
                    if (gapValue.source != 0) {
                        try {
                            if (!TextUtils.isEmpty(gapValue.asString())) {
                                val parsed: Any? = try {
                                    JsonConfig.moshi.adapter(Int::class.javaObjectType).fromJson(gapValue.asString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                if (parsed != null) {
                                    gap = parsed
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Holds seconds despite its name: a remote gap of 3 gives 180, and the default
                    // of 1 gives 60.
                    val gapMinutes = (gap as Number).toInt() * 60L
                    val logger3 = LoggerHolder.logger
                    logger3.tag("RemoteConfig")
                    logger3.i(("summary_ad_gap is $gapMinutes"))
                    // The comparison is inclusive: with a gap of 180, a request at 180 s is
                    // blocked and one at 181 s goes on to show.
                    if (showSeconds <= gapMinutes) {
                        val logger4 = LoggerHolder.logger
                        logger4.tag("SummaryAd")
                        val sb = StringBuilder()
                        sb.append("show gap time $showSeconds , return")
                        logger4.i(sb.toString())
                        callback.onResult(false)
                        SummaryAdManager.report(from, "ad_time_cd", false)
                    } else {
                        // SummaryAdCallback sets this flag; it is read as soon as show returns, so
                        // lastShowTime changes only if the callback set it during that call.
                        val shown = Ref.BooleanRef()
                        val adLoader = instance.loader
                        if (adLoader != null) {
                            val summaryAdCallback = SummaryAdCallback(callback, instance, activity, shown)
                            adLoader.show(activity, false, CompletableTask(summaryAdCallback, 18))
                        } else {
                            // Without a loader the caller hears false, and the request is still
                            // reported as "ad_show" with false.
                            callback.onResult(false)
                        }
                        val show = shown.element
                        if (show) {
                            SummaryAdManager.lastShowTime = SystemClock.elapsedRealtime()
                        }
                        SummaryAdManager.report(from, "ad_show", show)
                        val logger5 = LoggerHolder.logger
                        logger5.tag("SummaryAd")
                        val sb = StringBuilder()
                        sb.append("summary ad show result is $show")
                        logger5.i(sb.toString())
                    }
                }
            } else {
                // A disabled source is reported, logged and answered with false.
                SummaryAdManager.report(from, "ad_disable", false)
                val logger6 = LoggerHolder.logger
                logger6.tag("SummaryAd")
                logger6.i("summary ad from " + from + " enable" + " is false , return")
                callback.onResult(false)
            }
        }
    }
}
