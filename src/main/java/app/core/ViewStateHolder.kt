/*
 * Dismissable that keeps a dismissed flag. clearState releases the ad tracker for the controller's
 * banner, empties both view caches, and stops pending visibility checks. Those checks are stopped
 * by removing message 0 from both handlers and then resetting the tracker.
 */
package app.core

import android.os.Handler
import android.view.View
import java.util.WeakHashMap

/** [Dismissable] implementation that clears the state tracked for a [MainPageController]. */
class ViewStateHolder(
    private val holder: MainPageController,
    private val viewCaches: AdChoicesView2,
) : Dismissable {

    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    private var dismissed = false

    override fun setDismissed() {
        dismissed = true
    }

    override fun isDismissed(): Boolean = dismissed

    override fun clearState(view: View) {
        (holder.prefs as AdViewTracker).release(holder.context as NativeBannerAdView)
        (viewCaches.trackedViews as WeakHashMap<*, *>).clear()
        (viewCaches.pendingViews as WeakHashMap<*, *>).clear()
        val visibilityTracker = viewCaches.visibilityTracker as VisibilityTracker
        visibilityTracker.candidates.clear()
        visibilityTracker.handler.removeMessages(0)
        // Clearing the flag after removing the queued message lets the tracker schedule a new
        // check later.
        visibilityTracker.scheduled = false
        (viewCaches.handler as Handler).removeMessages(0)
        visibilityTracker.reset()
    }
}
