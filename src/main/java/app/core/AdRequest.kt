package app.core

import android.app.Activity
import android.os.SystemClock
import kotlin.jvm.internal.Ref

/**
 * A placement's requests (AdBase's loader): the ads it loads wait in the SDK's cache pool until
 * one is shown.
 */
class AdRequest(@JvmField val name: String, @JvmField val adConfig: AdInfo) {
    val placementId: String
        get() = name

    val cacheStrategy: AdPlacementType
        get() = adConfig.cacheStrategy

    /** How many loaded ads a placement keeps ready. */
    val cacheSize = 1

    fun log(message: String) {
        AdLogger.logInfo("AdRequest[$name] $message")
    }

    /**
     * Shows a ready ad of the placement (or of its format, as its cache strategy allows) on the
     * activity. The callback learns at once (before this returns) whether an ad shows, and later
     * that it closed. Returns what dismisses the shown ad, or null when none was ready.
     */
    fun show(activity: Activity, fromTrigger: Boolean, callback: CompletableTask): Dismissible? {
        val pool = AdCachePoolHolder.getInstance()
        val ad = synchronized(pool) {
            pool.refresh()
            pool.take(placementId, cacheStrategy)
        }
        if (ad == null) {
            log("show: no ad ready")
            callback.onShowResult(false)
            return null
        }
        log("show ${ad.controller}")
        ad.controller.showListener = callback
        callback.onShowResult(true)
        ad.controller.show(activity)
        return Dismissible { ad.controller.destroy() }
    }

    /** The same as [show], as InterstitialAdWrapper names it. */
    fun load(activity: Activity, fromTrigger: Boolean, callback: CompletableTask): Dismissible? =
        show(activity, fromTrigger, callback)
}

/** The ads loaded and not shown yet, by placement; an ad is kept for an hour. */
class AdCachePoolHolder private constructor() {
    class CachedAd(
        @JvmField val placementId: String,
        @JvmField val controller: BaseAdController,
        @JvmField val loadTime: Long,
    ) {
        val isAvailable: Boolean
            get() = !controller.shown && SystemClock.elapsedRealtime() - loadTime < MAX_AGE
    }

    private val ads = ArrayList<CachedAd>()

    fun add(placementId: String, controller: BaseAdController) {
        synchronized(this) {
            ads.add(CachedAd(placementId, controller, SystemClock.elapsedRealtime()))
        }
    }

    /** Drops the ads that were shown or are too old. */
    @Synchronized
    fun refresh() {
        val gone = ads.filter { !it.isAvailable }
        ads.removeAll(gone)
        gone.forEach { if (!it.controller.shown) it.controller.destroy() }
    }

    /** The placement's ads; with SameFormat also the other placements' ads of the same type. */
    @Synchronized
    fun getCachedAds(placementId: String, strategy: AdPlacementType): List<CachedAd> =
        ads.filter { it.placementId == placementId }.ifEmpty {
            if (strategy == AdPlacementType.SameFormat) ads.filter { it.controller.adType == 3 } else emptyList()
        }

    @Synchronized
    fun take(placementId: String, strategy: AdPlacementType): CachedAd? {
        val ad = getCachedAds(placementId, strategy).firstOrNull { it.isAvailable } ?: return null
        ads.remove(ad)
        return ad
    }

    @Synchronized
    fun clear() {
        ads.clear()
    }

    companion object {
        const val MAX_AGE = 60 * 60 * 1000L

        private val instance = AdCachePoolHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Receives a placement request's result: the loaded ad goes to the cache pool. */
open class AdLoadListener(@JvmField val request: AdRequest) {
    open fun onLoaded(manager: AdManager, controller: BaseAdController) {
        request.log("loaded $controller")
        AdCachePoolHolder.getInstance().add(request.placementId, controller)
        manager.eventListener?.let { AdLogger.logInfo("ad loaded for request kind ${it.kind}") }
    }

    open fun onLoadFailed(manager: AdManager, message: String) {
        request.log("load failed: $message")
    }
}

/** A show's events handed to a callback ([kind] 18: a show started by AdBase). */
class CompletableTask(@JvmField val callback: AdShowCallback, @JvmField val kind: Int) : AdShowListener {
    private var told = false
    private var closed = false

    /** Whether an ad shows, told once. */
    fun onShowResult(shown: Boolean) {
        if (told) return
        told = true
        callback.onShowResult(shown)
    }

    /** The ad's own report: a failed show after the ad was handed over ends it as closed. */
    override fun onShowResult(controller: BaseAdController, shown: Boolean) {
        controller.shown = controller.shown || shown
        if (!told) onShowResult(shown) else if (!shown) onClosed(controller)
    }

    override fun onClosed(controller: BaseAdController) {
        if (closed) return
        closed = true
        callback.onClosed()
    }
}

typealias CallbackWrapper = CompletableTask

/** What a show tells its caller: whether an ad shows, then that it closed. */
interface AdShowCallback {
    fun onShowResult(shown: Boolean)

    fun onClosed()
}

/**
 * An interstitial show for the placement's callback ([kind] 0: AdBase.showInterstitial, 1:
 * InterstitialAdWrapper.prepare): the callback learns whether the ad shows, and that it closed.
 */
class InterstitialCallback(
    @JvmField val listener: Analytics,
    @JvmField val base: AdBase,
    @JvmField val activity: Activity,
    @JvmField val kind: Int,
) : AdShowCallback {
    override fun onShowResult(shown: Boolean) {
        if (shown) AdBase.lastAdName = base.placementName
        // Kind 1 (the location guide's show): the page hands the result on once its wait is over.
        if (kind != 1) listener.onResult(shown)
    }

    override fun onClosed() {
        listener.onAdClose()
    }
}

typealias AdLifecycleObserver = InterstitialCallback

/** The summary interstitial's show: [shown] records the result, the callback learns it. */
class SummaryAdCallback(
    @JvmField val callback: Analytics,
    @JvmField val manager: AdBase,
    @JvmField val activity: Activity,
    @JvmField val shown: Ref.BooleanRef,
) : AdShowCallback {
    override fun onShowResult(shown: Boolean) {
        this.shown.element = shown
        callback.onResult(shown)
    }

    override fun onClosed() {
        callback.onAdClose()
        // The next summary ad is loaded once this one closed.
        manager.loadAd(activity)
    }
}

/** The callbacks of the placements' shows under their other names. */
typealias TriggerListener = Analytics

typealias TriggerCallback = Analytics

typealias InterstitialTriggerListener = Analytics

typealias GapBridgeAdViewHolder = Dismissible

/** A show's callback that runs the caller's next step once the ad shows or does not. */
class AdDoneCallback(@JvmField val onDone: () -> Unit) : Analytics() {
    override fun onResult(adShown: Boolean) {
        onDone()
    }
}

/** The summary interstitial's default sources (RemoteConfigs.DEFAULT_AD_SHOW): every source on. */
object SummaryAdDefaults {
    @JvmField
    val DEFAULT_AD_SHOW = com.elteren.news.radar.util.SummaryAdShowEntity(true, true, true, true, true, true)
}
