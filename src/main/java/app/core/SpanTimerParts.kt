package app.core

/*
 * The names SpanTimer calls: the bid checks and log of its time spans, and AdRequestNotifier's
 * members under the names of a bid that is accepted or rejected.
 */

/** SpanTimer's bid checks: Google ads are AdMob (50002) and Ad Manager (50044) steps. */
object BidTimeSpanLog {
    @JvmStatic
    fun d(message: String) = AdLogger.debug(message)

    @JvmStatic
    fun isGoogleAd(controller: AdLoader2): Boolean {
        val platform = (controller as? AdItem)?.platform
        return platform == 50002 || platform == 50044
    }

    /** A bidding step of Audience Network (50001); BiddingAdController stands for FacebookBiddingAd here. */
    @JvmStatic
    fun isFbBidding(controller: AdLoader2): Boolean =
        controller is BiddingAdController && controller.platform == 50001

    /** The step's eCPM; -1.0 for a controller that is no AdItem. */
    @JvmStatic
    fun ecpm(controller: AdLoader2): Double = (controller as? AdItem)?.ecpm ?: -1.0
}

/** The bidding controller whose bid this notifier settles. */
val AdRequestNotifier.loader: AdLoader2
    get() = controller

/** The controller as a bidding ad (null for any other). */
val AdRequestNotifier.placement
    get() = adController

/**
 * FacebookBiddingAd's placement rule (ad type 3, scene 9 or 11, style 7 or 8) needs the step's
 * scene, which this build's AdConfig does not carry, so no bidding step qualifies.
 */
fun BiddingAdController.isSupportedPlacement(): Boolean = false

/** True once the bid was accepted or rejected. */
val AdRequestNotifier.isFinished: Boolean
    get() = notified

/** The bid won: its ad creative is requested. */
fun AdRequestNotifier.accept(reason: String) = notifyRequested(reason)

/** The bid lost: its ad creative is not requested. */
fun AdRequestNotifier.reject(reason: String) = notifyNotRequested(reason)
