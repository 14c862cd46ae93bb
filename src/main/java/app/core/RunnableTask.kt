/*
 * Runs one of several UI or scheduling actions chosen by the action code, casting target to the
 * type that action needs. A mismatched target and action fail with ClassCastException when run.
 * Action 2 drains tasks from an hp0 until its c returns null, and it times and logs each task when
 * FINE logging is on. Action 6 walks the views of a watched activity and records each view that is
 * not hidden and has short text.
 */
package app.core

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import app.core.Mm
import app.core.cr0
import app.core.hp0

class RunnableTask(val target: Any, val action: Int) : java.lang.Runnable {
    override fun run() {
        when(action) {
            0 -> (target as NativeBannerContainer).bind(null)
            1 -> (target as StaggeredGridLayoutManager).G0()
            2 -> {
                val runner = target as hp0; while (true) {
                // Only the fetch of the next task happens under the runner's monitor, and the task
                // itself runs outside the lock.
                val task = synchronized(runner) { runner.c() } ?: break
                val queue = task.owner!!
                val isLoggable = hp0.i.isLoggable(Level.FINE)
                val startNanos: Long
                if (isLoggable) {
                    startNanos = java.lang.System.nanoTime()
                    app.core.log(task, queue, "starting")
                } else {
                    // The value -1 is never read, because every elapsed-time computation is
                    // guarded by the same isLoggable flag.
                    startNanos = -1L
                }
                try {
                    try {
                        hp0.a(runner, task)
                    } catch (e: Throwable) {
                        // a failing task hands the remaining work to a new thread
                        (runner.a.c as ThreadPoolExecutor).execute(this)
                        throw e
                    }
                } catch (e: Throwable) {
                    if (isLoggable) {
                        app.core.log(
                            task,
                            queue,
                            "failed a run in ${app.core.formatDuration(
                                java.lang.System.nanoTime().minus(startNanos)
                            )}"
                        )
                    }
                    // Rethrowing ends this loop, so any tasks left in the runner continue only
                    // through the resubmitted copy.
                    throw e
                }
                if (isLoggable) {
                    app.core.log(
                        task,
                        queue,
                        "finished run in ${app.core.formatDuration(
                            java.lang.System.nanoTime().minus(startNanos)
                        )}"
                    )
                }
            }
            }
            3 -> (target as Toolbar).u()
            4 -> {
                val holder = target as cr0
                val callback = holder.b
                val menu = holder.q()
                val headline = menu as? HeadlineView
                // Updates on a HeadlineView are suspended during the rebuild. The finally block
                // resumes them even if a callback throws.
                headline?.startUpdate()
                try {
                    menu.clear()
                    // If either callback returns false, the menu is cleared again, so a refused
                    // panel ends up empty rather than half filled.
                    if(!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)){
                        menu.clear()
                    }
                } finally {
                    headline?.endUpdate()
                }
            }
            5 -> (target as ScrollController).scrollTo(0)
            6 -> {
                // When Mm.b returns true for this runnable, the whole action is skipped.
                if(Mm.b(this)) {
                    return
                }
                try {
                    val watcher = target as LayoutWatcher
                    val rootView = app.core.findRootView((if(Mm.b(LayoutWatcher::class.java)) {
                            null
                        } else {
                            try {
                                watcher.activityRef
                            } catch (e: Throwable) {
                                Mm.a(LayoutWatcher::class.java, e)
                                null
                            }
                    })!!.get())
                    // activityRef is read a second time under the same guard. A null reference at
                    // either read throws from !! and is caught by the Exception handler below.
                    val activity = (if(Mm.b(LayoutWatcher::class.java)) {
                            null
                        } else {
                            try {
                                watcher.activityRef
                            } catch (e: Throwable) {
                                Mm.a(LayoutWatcher::class.java, e)
                                null
                            }
                    })!!.get()
                    if(rootView != null && activity != null) {
                        val localClassName = activity.localClassName
                        app.core.collectViews(rootView).forEach { view ->
                            if (app.core.isHidden(view)) return@forEach
                            val text = app.core.textOf(view)
                            // Only texts of 1 to 300 characters are recorded, so an empty label or
                            // a 301-character body is skipped.
                            if (text.isEmpty() || text.length > 300) return@forEach
                            app.core.AppStorage.record(
                                view,
                                rootView,
                                localClassName
                            )
                        }
                    }
                } catch (e: Exception) {
                    // ordinary exceptions are silently ignored here
                } catch (e: Throwable) { Mm.a(this, e) }
            }
            7 -> {
                // Action 7 resets the scroll state to 0 first and only then repopulates the pager.
                val pager = target as PagerView
                pager.setScrollState(0)
                pager.populate()
            }
            else -> (target as View).let { (it.context.getSystemService("input_method") as InputMethodManager).showSoftInput(it, 1) }
        }
    }
}
