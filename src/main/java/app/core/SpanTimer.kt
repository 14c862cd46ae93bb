/*
 * Decides whether the highest-ecpm pending bid is accepted or rejected, comparing it with loaded
 * and competing Google ads under rules that depend on a time-span state. Construction logs the
 * state and posts two TimeSpanRunnable tasks to the main looper, at 3 and 7 seconds.
 * pickWinningBid keeps the best pending notifier, rejects the others, then calls
 * checkAgainstLoadedAds according to the state's ordinal.
 */
package app.core

import android.os.Handler
import android.os.Looper
import app.core.IntEnums as MathUtils

/**
 * 多出价竞价控制器
 * 管理多个出价器的时序，实现最优出价选择
 */
class SpanTimer(val controllers: List<AdLoader2>) {
    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
    }

    // 当前竞价时间段状态
    var timeSpanState = 1

    /**
     * Only controllers that BidTimeSpanLog classes as Google ads count as competing bids in
     * checkAgainstLoadedAds.
     */
    val bidControllers = ArrayList(controllers.filter { BidTimeSpanLog.isGoogleAd(it) })
    val pendingControllers = ArrayList<AdRequestNotifier>()
    val loadedAdControllers = ArrayList<AdLoader2>()
    /**
     * Starts as the number of controllers classed as fb bidding; in ordinal 0 the check waits
     * until the pending list reaches this size.
     */
    var loadedCount = controllers.filter { BidTimeSpanLog.isFbBidding(it) }.size

    init {
        BidTimeSpanLog.d("TimeSpan:${MiscUtils.getTimeSpanName(timeSpanState)} ↓↓↓ \n\b")
        BidTimeSpanLog.d("GoogleAd ecpm如下：${bidControllers.map { BidTimeSpanLog.ecpm(it) }.joinToString(", ")}")

        mainHandler.postDelayed(TimeSpanRunnable(this, 0), 3000L)
        mainHandler.postDelayed(TimeSpanRunnable(this, 1), 7000L)
    }

    fun pickWinningBid() {
        if (pendingControllers.isEmpty()) return
        // The empty check above keeps the !! from throwing, and a null placement counts as
        // supported.
        val loadedController = pendingControllers.maxByOrNull { BidTimeSpanLog.ecpm(it.loader) }!!
        if (loadedController.placement?.isSupportedPlacement() ?: true) {
            pendingControllers.minus(loadedController).forEach { it.reject("because Max(fb_bidding) is bigger than current fb bidding.") }

            val value = loadedController.isFinished
            if (!value) {
                when (MathUtils.ordinalOf(timeSpanState)) {
                    0 -> if (loadedCount == pendingControllers.size) {
                        checkAgainstLoadedAds(loadedController, false)
                    }
                    1 -> {
                        checkAgainstLoadedAds(loadedController, false)
                    }
                    // timeout
                    2 -> {
                        checkAgainstLoadedAds(loadedController, true)
                    }
                    else -> Unit
                }
            }
        }
    }

    fun checkAgainstLoadedAds(notifier: AdRequestNotifier, isTimeout: Boolean) {
        val bidEcpm = BidTimeSpanLog.ecpm(notifier.loader)
        val max = loadedAdControllers.map { BidTimeSpanLog.ecpm(it) }.maxOrNull()
        // The bid is rejected when its ecpm is at most the best loaded ecpm, or at most -1.0 when
        // nothing is loaded. For example, a bid of 2.0 against a loaded maximum of 3.0 is
        // rejected.
        if (!(bidEcpm <= (max ?: -1.0))) {
            if (isTimeout) {
                notifier.accept("because timeout and ecpm is bigger than Max(loaded_google_ad) and the fb is current max(fb_bidding).")
                return
            }
            // Outside timeout, acceptance also needs the bid to beat every bid controller's ecpm;
            // otherwise neither accept nor reject is called.
            if (bidEcpm > (bidControllers.map { BidTimeSpanLog.ecpm(it) }.maxOrNull() ?: -1.0)) {
                notifier.accept("because ecpm is bigger than Max(loaded or loading Google Ad) and the fb is current max(fb_bidding).")
            }
        } else {
            notifier.reject("because Max(loaded_google_ad) is bigger than fb bidding.")
        }
    }
}
