package app.core

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Views whose share on screen is checked, each with its [TrackedViewState]; [pending] is set while
 * a check (DeferredTask3 kind 0) is scheduled. [helper] measures how much of a view shows and
 * [listener] hears which views became visible and which went away.
 */
class RetryQueue(@JvmField val helper: EventLogDatabase, @JvmField var listener: VisibilityChangeListener?) {
    @JvmField
    var pending = false

    @JvmField
    val viewStates = WeakHashMap<View, TrackedViewState>()

    /** Runs the checks on the main thread. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val check = DeferredTask3(this)

    /** A check is scheduled on each draw of the window the tracked views are in. */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        scheduleCheck()
        true
    }

    private var observer: WeakReference<ViewTreeObserver>? = null

    /** The names AdViewWrapper uses (the tracker's views and whether a check is scheduled). */
    val trackedViews: WeakHashMap<View, TrackedViewState>
        get() = viewStates

    var isVisibilityScheduled: Boolean
        get() = pending
        set(value) {
            pending = value
        }

    /** Tracks [view]: it counts as visible from [minPercent] percent on screen, as gone below it. */
    fun trackView(view: View, minPercent: Int) {
        val root = view.rootView
        val treeObserver = root.viewTreeObserver
        if (treeObserver.isAlive && observer?.get() !== treeObserver) {
            observer?.get()?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
            treeObserver.addOnPreDrawListener(preDrawListener)
            observer = WeakReference(treeObserver)
        }
        viewStates[view] = TrackedViewState(minPercent, minPercent, root)
        scheduleCheck()
    }

    fun scheduleCheck() {
        if (pending) return
        pending = true
        handler.post(check)
    }

    /** Stops tracking: no view, no pending check, no listener. */
    fun release() {
        viewStates.clear()
        handler.removeMessages(0)
        observer?.get()?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        observer = null
        listener = null
    }
}

/**
 * A tracked view: it counts as visible from [left] percent on screen, and as gone below [top]
 * percent; [view] is the root view it is measured in.
 */
class TrackedViewState(@JvmField val left: Int, @JvmField val top: Int, @JvmField val view: View)
