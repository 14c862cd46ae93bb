package app.core

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A full-screen ad of a chain step (AdMob app open, MAX interstitial or app open...): it takes its
 * owner step's ids and config, and its events (the [listener] that it sets on itself) go on to the
 * owner's load and show listeners. The owner makes the network's load call and hands the result
 * in.
 */
abstract class AdLoadedNotifier(@JvmField val owner: AdLoader2) :
    BaseAdController((owner as BaseAdController).adManager, owner.adConfig), AdDataHolder, ShowableAd {

    /** The impression tracking of the ad. */
    @JvmField
    val mAdTrackListener = AdCache(this)

    /** Reports the ad's impression to its tracking, once. */
    @JvmField
    val impressionReporter = AdImpressionTracker(mAdTrackListener)

    init {
        listener = OwnerEvents(owner as BaseAdController)
    }

    /** The ad's load state, stamped on its report. */
    val stateTracker: AdNetworkInfo
        get() = tracker

    override fun getNetworkInfo(): AdNetworkInfo = tracker

    /** The network's unit id of the ad. */
    fun adUnitId(): String = sdkPlacementId

    /** The activity the ad loads for, else the application. */
    fun activityOrApp(): Context = adManager.getActivity() ?: getAppContext()

    /** The owner loads the ad through its network and hands it in. */
    override fun loadAd() {
    }

    open fun isAdReady(): Boolean = isAdLoaded

    open fun getTrackListener(): AdCache = mAdTrackListener

    open val adTrackListener: AdCache
        get() = mAdTrackListener

    open fun destroy2() {
        destroy()
    }

    /** The ad is gone (destroyed or shown): it no longer counts as loaded. */
    fun closeAd() {
        loadedTime = 0L
    }

    /** The ad's events as its owner step reports them. */
    private class OwnerEvents(private val step: BaseAdController) : AdEventListener {
        override fun onAdLoaded(ad: Ad) {
            (ad as BaseAdController).loadedTime = System.currentTimeMillis()
            step.loadListener.onAdLoaded(step)
        }

        override fun onAdFailedToLoad(ad: Ad, error: AdError2) = step.loadListener.onAdLoadFailure(step, error)

        override fun onClicked(ad: Ad) {
            step.showListener?.onClick(step)
        }

        override fun onDismissed(ad: Ad) {
            step.showListener?.onClosed(step)
        }

        override fun onShowFailed(ad: Ad, error: AdError2) {
            step.showListener?.onShowResult(step, false)
        }

        override fun onImpression(ad: Ad) {
            step.shown = true
            step.showListener?.onShowResult(step, true)
            step.showListener?.onImpression(step)
        }
    }
}

/** The impression tracking of one ad: the first impression is stamped on the ad's report. */
class AdCache(@JvmField val ad: AbstractAdAdapter) {
    fun onAdImpression(ad: Ad) {
        val info = this.ad.tracker
        if (info.impressionTime == 0L) {
            info.impressionTime = System.currentTimeMillis()
        }
    }
}

/** Hands an ad's impression to its tracking [callbacks] once, however often the network reports it. */
class AdImpressionTracker(@JvmField val callbacks: AdCache) {
    @JvmField
    val hasRunUac3 = AtomicBoolean(false)

    fun report(ad: Ad) {
        if (!hasRunUac3.getAndSet(true)) {
            callbacks.onAdImpression(ad)
        }
    }
}

/** An ad whose load and impressions are tracked (AdLoadedNotifier's ads). */
interface AdLoadable

/** A holder of a full-screen ad: AdCallbackWrapper kinds 0 and 2 reach the ad through it. */
open class AdGroup(@JvmField val ad: AdLoadedNotifier)

typealias AdGroup2 = AdGroup

typealias GroupedAdItem = AdLoadedNotifier

/** A click, sent by the SDK's event reporter (for ads that hold their report). */
fun AdNetworkInfo.trackClick(ad: Ad) = AdEventReporter(2, 0).onClick(ad)

/** An impression, sent by the SDK's event reporter (for ads that hold their report). */
fun AdNetworkInfo.trackImpression(ad: Ad) = AdEventReporter(2, 0).onImpression(ad)

/** The ad loaded: the fill time and the load's report. */
fun AdNetworkInfo.onLoaded(ad: Ad) {
    filledTime = System.currentTimeMillis()
    reportLoad(true)
}

/** The ad's tag in the SDK's log: its platform and placement. */
val AdEvents.tag: String
    get() = "[${PlatformNames.nameOf(platformId)} $placementId]"
