package app.core

import android.view.View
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
}

/**
 * A tracked view: it counts as visible from [left] percent on screen, and as gone below [top]
 * percent; [view] is the root view it is measured in.
 */
class TrackedViewState(@JvmField val left: Int, @JvmField val top: Int, @JvmField val view: View)
