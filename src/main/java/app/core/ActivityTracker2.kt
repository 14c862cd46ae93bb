/*
 * Holds process-wide state for tracking activities and sessions in a singleton: an open-activity
 * counter, the current activity held weakly, a scheduled inactivity task guarded by lock, and the
 * current session. initialize performs its setup only on the first call and then registers
 * lifecycle callbacks that drive this state.
 */
package app.core

import android.app.Application
import android.app.Activity
import com.facebook.internal.v
import com.facebook.internal.x_2
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityTracker2 {

    val className: String =
        ActivityTracker2::class.java.canonicalName
            ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"

    val openActivityCount = AtomicInteger(0)
    var sourceApplication: String? = null

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val lock = Any()
    val initialized = AtomicBoolean(false)

    var currentActivityRef: WeakReference<Activity>? = null

    @Volatile
    var inactivityTask: ScheduledFuture<*>? = null

    /**
     * Null until sessionInfo is assigned; it is re-read from the volatile field on every access.
     */
    val sessionId: UUID?
        get() = sessionInfo?.sessionId

    var lastTimestamp: Long = 0

    var activityCount: Int = 0

    /**
     * Cancels without interrupting a task that is already running, then clears the field inside
     * the same lock so another caller never sees a cancelled future.
     */
    fun cancelInactivityTask() {
        synchronized(lock) {
            if (inactivityTask != null) {
                inactivityTask?.cancel(false)
            }
            inactivityTask = null
        }
    }

    fun initialize(application: Application, applicationId: String?) {
        // compareAndSet lets exactly one caller through; later calls return at once, even with a
        // different application or id.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        x_2.a(
            OkPlatform.codelessCallback,
            v.CodelessEvents
        )
        sourceApplication = applicationId
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleCallbacksImpl(0),
        )
    }

    @Volatile
    var sessionInfo: SessionInfo? = null
}
