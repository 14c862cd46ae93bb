/*
 * Wraps an interstitial ad whose behavior depends on mode. Mode 0 loads through the placement
 * loader and other modes load through the base class. Every mode defers showing through the shared
 * PendingTasks queue until that queue is ready.
 */
package app.core

import android.app.Activity
import com.elteren.news.radar.ui.splash.SplashActivity

class   InterstitialAdWrapper(private val mode: Int) : AdBase() {
    companion object {
        var enabled: Boolean = true
    }

    override fun getUnitId(): String = when (mode) {
        0 -> "27642"
        1 -> ""
        else -> ""
    }

    override fun prepare(activity: Activity, listener: Analytics): GapBridgeAdViewHolder? =
        when (mode) {
            0 -> {
                // With no loader, queued runnables are dropped, and the safe call below makes
                // prepare return null.
                if (placementLoader == null) {
                    PendingTasks.pendingRunnables.clear()
                }
                // Mode 0 requires the listener to be a TriggerCallback; any other type throws
                // ClassCastException.
                val proxy = AdLifecycleObserver(listener as TriggerCallback, this, activity, 1)
                placementLoader?.load(activity, true, CallbackWrapper(proxy, 18))
            }

            else -> {
                super.prepare(activity, listener)
            }
        }

    override fun isReady(): Boolean = when (mode) {
        // Mode 1 reports ready without asking the base class.
        1 -> true
        else -> super.isReady()
    }

    override fun show(activity: Activity) {
        when (mode) {
            0 -> {
                if (PendingTasks.isReady) {
                    super.show(activity)
                } else {
                    PendingTasks.enqueue(TaskRunnable2(0, this, activity as BaseNewsActivity))
                }
            }

            else -> {
                if (PendingTasks.isReady) {
                    super.show(activity)
                } else {
                    PendingTasks.enqueue(TaskRunnable2(4, this, activity as SplashActivity))
                }
            }
        }
    }
}
