/*
 * Drives an AppForegroundTracker by counting started and resumed activities. Its registry gets
 * ON_START when the started count reaches 1 while paused, and ON_STOP when the count reaches 0
 * while isFirstRun is set. When the resumed count drops to 0, the pause task is posted 700 ms
 * later instead of running at once.
 */
package app.core

import android.app.Activity
import android.os.Build
import android.os.Bundle

class ProcessLifecycleCallbacks(private val tracker: AppForegroundTracker) : EmptyActivityLifecycleCallbacks() {
    class PostActivityCallbacks(private val tracker: AppForegroundTracker) : EmptyActivityLifecycleCallbacks() {
        override fun onActivityPostResumed(activity: Activity) {
            tracker.onActivityResumed()
        }

        override fun onActivityPostStarted(activity: Activity) {
            val count = tracker.startedCount + 1
            tracker.startedCount = count
            // isPaused is set only by the ON_STOP branch below, so ON_START follows a stop rather
            // than every first start.
            if (count == 1 && tracker.isPaused) {
                tracker.registry.handleEvent(LifecycleEvent.ON_START)
                tracker.isPaused = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < 29) {
            val fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
            (fragment as LifecycleReportFragment).listener = tracker.initTask
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val count = tracker.resumedCount - 1
        tracker.resumedCount = count
        if (count == 0) {
            // handler must be non-null here, or !! throws.
            val handler = tracker.handler!!
            handler.postDelayed(tracker.delayedPauseTask, 700L)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityCallbacksRegistrar.register(activity, PostActivityCallbacks(tracker))
    }

    override fun onActivityStopped(activity: Activity) {
        val count = tracker.startedCount - 1
        tracker.startedCount = count
        if (count == 0 && tracker.isFirstRun) {
            tracker.registry.handleEvent(LifecycleEvent.ON_STOP)
            tracker.isPaused = true
        }
    }
}
