/*
 * Counts app resumes and acts as its own LifecycleOwner, moving the registry to RESUMED on the
 * first resume and otherwise cancelling a pending initTask.
 */
package app.core

import android.os.Handler
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object AppForegroundTracker : LifecycleOwner {
    val registry: LifecycleRegistry = LifecycleRegistry(this)
    var startedCount = 0
    var resumedCount = 0
    var isPaused = true
    var isFirstRun = true
    var handler: Handler? = null
    val initTask = TaskRunnable4(this, 14)
    val delayedPauseTask = MultiDelegate(this, 20)

    override val lifecycle: Lifecycle get() = registry

    /**
     * Only the call that brings resumedCount to 1 acts. If isPaused is still true it emits
     * ON_RESUME and clears the flag; otherwise it removes initTask from handler, so handler must
     * be set before that case is reached.
     */
    fun onResumed() {
        resumedCount++
        if (resumedCount == 1) {
            if (isPaused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                isPaused = false
            } else {
                handler!!.removeCallbacks(initTask)
            }
        }
    }


}
