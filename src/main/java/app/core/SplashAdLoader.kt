package app.core

import android.app.Activity

/**
 * The splash screen's open ad (SplashActivity): the splash placement (SplashAdSlot: 27644, or
 * 27788 with remote gn_noti_open_ad) loaded as soon as the ad SDK is initialised. The splash shows
 * it through [adBase]. The cold start, the hot start (back to the app) and the start from a push
 * use the same placement.
 */
abstract class SplashAdLoader {
    val adBase: AdBase = SplashAdSlot()

    open fun load(activity: Activity) {
        adBase.showAd(activity)
    }

    /** The splash ad's wait reads the placement through the loader. */
    fun adId(): String = adBase.adId()

    val adTime: Long
        get() = adBase.adTime

    fun show(activity: Activity, listener: Analytics): Dismissible? = adBase.show(activity, listener)
}

class ColdOpenAdLoader : SplashAdLoader()

/** [kind] 1: the app brought back to the front. */
class HotOpenAdLoader(val kind: Int) : SplashAdLoader()

class PushSplashAdLoader : SplashAdLoader()

/** Runs work once the ad SDK's networks are initialised (PendingTasks' flag and queue). */
object AdSdkInitializer {
    val initialized: Boolean
        get() = PendingTasks.isReady

    fun doOnInitialized(block: () -> Unit) {
        if (initialized) block() else PendingTasks.enqueue(Runnable { block() })
    }
}
