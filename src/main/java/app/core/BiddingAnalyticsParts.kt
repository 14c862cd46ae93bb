package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.lanbelor.ads.AmberAdSdkImpl

/*
 * Pieces the bidding analysis (BiddingAnalytics) names, under the names it uses: the step's bid and
 * chain, its manager's request, the analysis' own preferences and the event's fields.
 */

/** The bid value of the step: its eCPM, which a bid's result sets (RunnableAdapter kind 27). */
fun BaseAdController.bidValue(): Double = ecpm

/** The steps of the chain the step belongs to, in load order (none outside a chain). */
val AbstractAdAdapter.ownerControllers: List<BaseAdController>
    get() = (this as? BaseAdController)?.chain.orEmpty()

/** The config id of the ad's step (ControllerData's conf_id). */
val AdEvents.configId: String?
    get() = adConfig.configId

/** The config id as the event reports it (conf_id). */
val AdConfig.confId: String?
    get() = configId

/** The id of the manager's request, which the chain's steps share. */
val AdManager.uniqueChainId: String
    get() = requestId

/** What the manager hands its result to: the listener of the placement's request. */
val AdManager.callbackProxy: AdLoadListener?
    get() = listener

/** The scene of the request: the placement's name (AdBase's placementName). */
fun AdLoadListener?.describe(): String? = this?.request?.name

/** The lock of the analysis' bid counts: the counts themselves. */
val BiddingAnalytics.Companion.storage: Any
    get() = recordedBidCounts

/** The analysis' preferences (_lib_ad_sp_bidding_analysis), where the bid count is kept. */
fun BiddingAnalytics.Companion.prefs(): SharedPreferences = getSharePreferences()

/** Whether the user is new, as the analysis asks it. */
fun AmberAdSdkImpl.isNewUser(): Boolean = isNewUser

/** The kind of the active network as the ad events report it ("none" without one). */
fun NetworkTypes.getNetworkType(context: Context): String = getNetStatus(context)

/** Puts [value] as a string when both key and value are non-empty (SharedFactory.putIfNotEmpty). */
fun DefaultEventController.putIfNotEmpty(bundle: Bundle?, key: String?, value: Any?) =
    SharedFactory.putIfNotEmpty(bundle, key, value?.toString())

/** Sends an ad SDK event, recording its name (AnalyticsTracker.trackAdEvent). */
fun DefaultEventController.logEvent(eventName: String, withPackagingInfo: Boolean, bundle: Bundle?) =
    AnalyticsTracker.trackAdEvent(eventName, withPackagingInfo, bundle)

/** The app's version and the page on screen, as the ad events carry them. */
object AppInfo {
    /** The app's version name; null when the package cannot be read. */
    @JvmStatic
    fun getVersionName(): String? =
        AppVersionUtils.getVersionName(com.renrafen.lib.config.GlobalConfig.getInstance().globalContext)

    /** The simple name of the activity on top; null without one. */
    @JvmStatic
    fun getCurrentPage(): String? = ActivityTracker.topActivity?.javaClass?.simpleName

    fun version(): String? = getVersionName()

    fun page(): String? = getCurrentPage()
}
