package app.core

import android.os.Bundle
import android.os.SystemClock

/*
 * What ReusableAdCache (the pool of loaded full-screen ads kept for a later show) and
 * ParallelInterruptibleAdapter call under names the tree does not hold.
 */

/** A loaded full-screen ad that may be shown later, so the reuse cache may keep it (AdLoadedNotifier). */
interface ShowableAd : Ad

/**
 * An ad in the reuse cache and when it was put there (elapsedRealtime). The pool hands out the
 * best-paying ad first: entries order by their ad's eCPM, highest first.
 */
class CachedEntry(@JvmField val ad: ShowableAd) : Comparable<CachedEntry> {
    @JvmField
    val timestamp: Long = SystemClock.elapsedRealtime()

    private val ecpm: Double
        get() = (ad as AdEvents).ecpm

    override fun compareTo(other: CachedEntry): Int = other.ecpm.compareTo(ecpm)
}

/** The ad manager that requested the ad. */
val BaseAdController.ownerAdManager: AdManager
    get() = adManager

/**
 * Whether the manager holds its ads back from the cache. No manager of this SDK version pauses
 * its requests, so every ad it lets go is cached or destroyed.
 */
val AdManager.isPaused: Boolean
    get() = false

/** The SDK placement id of the manager's request. */
val AdManager.amberPlacementId: String
    get() = placementId

/** Whether the placement is an app-open one (its ads are pooled apart from interstitials). */
val AdInfo.isEnable: Boolean
    get() = isAppOpen

/** The ad's platform (50001 Facebook, 50002 AdMob...). */
val AdItem.adCode: Int
    get() = platformId

/** The platform's unit id of the ad. */
val AdItem.pid: String?
    get() = placementId

/** The test switch that keeps the cache from keeping ads (AdTestReceiver). */
val AdCacheSettings.pending: Boolean
    get() = disabled

/** A metric of the ad SDK, sent to the platforms [mode] selects. */
fun AnalyticsTracker.reportMetric(mode: Int, eventName: String, bundle: Bundle?) =
    EventReporter.reportWithMode(mode, eventName, bundle)

/**
 * Follows the bidding steps of a chain that loads at once, as the adapter's default tracker does;
 * the adapter it is bound to (ParallelInterruptibleAdapter.bindCallback) hands it the
 * [completionTask] that passes on the waiting ad once the steps allow it.
 */
open class BiddingAdMatcher : AdCallbackHolder by ControllerTracker() {
    @JvmField
    var completionTask: Runnable? = null
}
