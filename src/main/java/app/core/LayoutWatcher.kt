/*
 * Listens for global layout passes on an activity's view tree and runs a follow-up task on the
 * main thread for each pass. Every entry point first asks CrashShieldHandler whether to skip, and
 * it sends any Throwable there instead of letting it reach the caller.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class LayoutWatcher(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Held weakly so that the watcher does not keep a finished activity from being garbage
     * collected.
     */
    val activityRef = WeakReference(activity)
    val handler = Handler(Looper.getMainLooper())
    val attached = AtomicBoolean(false)

    override fun onGlobalLayout() {
        if (CrashShieldHandler.isIgnored(this)) {
            return
        }
        try {
            checkLayout()
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleCrash(this, throwable)
        }
    }

    fun checkLayout() {
        if (CrashShieldHandler.isIgnored(this)) {
            return
        }
        try {
            // A new task object is built for every layout pass, so passes never share task state.
            val task = RunnableTask(this, 6)
            // Run right away on the main thread, otherwise hand over to it
            if (Thread.currentThread() === Looper.getMainLooper().thread) {
                task.run()
            } else {
                handler.post(task)
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleCrash(this, e)
        }
    }

    companion object {
        @JvmField
        val cache = HashMap<Any, Any>()

        @JvmStatic
        fun getCache(): HashMap<Any, Any>? {
            // Returns null instead of the map while the class is ignored; otherwise every caller
            // gets the same shared map.
            if (CrashShieldHandler.isIgnored(LayoutWatcher::class.java)) {
                return null
            }
            return try {
                cache
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleCrash(LayoutWatcher::class.java, throwable)
                null
            }
        }
    }
}
