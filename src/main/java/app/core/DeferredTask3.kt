/*
 * A Runnable that runs one of several unrelated deferred jobs, picked by kind, and reads that
 * job's inputs from the untyped primary, secondary and tertiary slots. The constructors differ
 * only in parameter order. Callers must put each object in the slot that the chosen branch casts,
 * or run throws ClassCastException. Kind 0, built from a RetryQueue, sorts tracked views into
 * visible and hidden lists for the queue's listener, kind 2 re-posts itself each animation frame
 * while a fling runs, and kinds 7 to 12 only register a completion listener. Any kind outside 0–12
 * starts work through WorkManager's processor.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.TextLayouts as DrawableLoader
import app.core.VisibilityChangeListener as ViewChangeListener
import java.util.concurrent.Callable
import java.util.concurrent.Future
import androidx.core.util.Consumer
import app.core.CompletionSource as TaskSource
import app.core.CompletionSource as ValueSource
import app.core.CompletionSource as ResultSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.HeaderScroller
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

class DeferredTask3 : Runnable {
    @JvmField
    val kind: Int

    /**
     * What the three slots hold depends on kind; each branch of run states the type it expects
     * through its casts.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, tertiary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fills the same slots as the constructor above, with kind moved to the last parameter.
     */
    constructor(secondary: Any?, tertiary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.tertiary = tertiary
        this.primary = primary
    }

    /**
     * Builds a kind 0 task. The two lists are made once and emptied at the end of every run, so
     * repeated passes reuse them instead of allocating new ones.
     */
    constructor(retryQueue: RetryQueue) {
        kind = 0
        primary = retryQueue
        tertiary = ArrayList<View>()
        secondary = ArrayList<View>()
    }

    public override fun run() {
        when (kind) {
            0 -> {
                val queue = primary as RetryQueue
                queue.pending = false
                val viewStateIterator = queue.viewStates.entries.iterator()
                val reallyVisible = secondary as ArrayList<View?>
                val success = tertiary as ArrayList<View?>
                while (viewStateIterator.hasNext()) {
                    val collectedViewEntry = viewStateIterator.next()

                    val viewParentView = collectedViewEntry.key as View?
                    val viewState = collectedViewEntry.value as TrackedViewState
                    // viewState.left is used as the threshold for counting a view as visible, and
                    // top as the lower threshold for counting it as hidden.
                    val visiblePercent = viewState.left
                    val minVisiblePercent = viewState.top
                    val rootView = viewState.view

                    val exposureHelper = queue.helper
                    // A view that is no longer present still goes into the hidden list, as a null
                    // entry, so the listener hears about it.
                    if (viewParentView == null) {
                        success.add(viewParentView)
                        continue
                    }

                    // phase 1: check visibility of every ancestor view
                    var isReallyVisible = true
                    var viewParent: ViewParent? = null
                    // Climbs the parent chain until it reaches a parent that is not a View. Any
                    // ancestor that is not VISIBLE or has alpha 0 marks the view hidden. The
                    // view's own visibility is left to isVisibleEnough.
                    do {
                        if (viewParent == null) {
                            viewParent = viewParentView.parent
                        } else {
                            viewParent = viewParent.parent
                        }
                        if (viewParent is View) {
                            if (viewParent.visibility != View.VISIBLE || viewParent.alpha == 0f) {
                                isReallyVisible = false
                                break
                            }
                        } else {
                            break
                        }
                    } while (true)

                    if (!isReallyVisible) {
                        success.add(viewParentView)
                    } else {
                        // There are three outcomes. At or above visiblePercent the view goes to
                        // the visible list, below minVisiblePercent it goes to the hidden list,
                        // and in between it goes to neither. For example, with thresholds of 50
                        // and 10, a view showing 30% is reported in neither list.
                        if (exposureHelper.isVisibleEnough(rootView, viewParentView, visiblePercent)) {
                            reallyVisible.add(viewParentView)
                        } else {
                            if (!exposureHelper.isVisibleEnough(rootView, viewParentView, minVisiblePercent)) {
                                success.add(viewParentView)
                            }
                        }
                    }
                }

                val visibleListener: ViewChangeListener? = queue.listener
                if (visibleListener != null) {
                    // The listener gets the reused lists, which are cleared right after the call,
                    // so it must copy any entries it wants to keep.
                    visibleListener.updateViewsVisibility(reallyVisible, success)
                }
                reallyVisible.clear()
                success.clear()
            }
            1 -> {
                // Kind 1 uses a broadcast's PendingResult; finish in finally releases the
                // broadcast even if enabling a component throws.
                val pendingResult = primary as BroadcastReceiver.PendingResult
                val context = tertiary as Context
                val intent = secondary as Intent
                try {
                    // Each flag defaults to false, so a missing extra passes false for that proxy.
                    val batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryChargingEnabled =
                        intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    // logger and tag are looked up, but nothing is logged
                    WorkLogger.getInstance()
                    ConstraintProxies.TAG
                    ComponentToggle.setEnabled(context, ConstraintProxies.BatteryNotLowProxy, batteryNotLowEnabled)
                    ComponentToggle.setEnabled(context, ConstraintProxies.BatteryChargingProxy, batteryChargingEnabled)
                    ComponentToggle.setEnabled(context, ConstraintProxies.StorageNotLowProxy, storageNotLowEnabled)
                    ComponentToggle.setEnabled(context, ConstraintProxies.NetworkStateProxy, networkStateEnabled)
                } finally {
                    pendingResult.finish()
                }
            }
            2 -> {
                val animationView = tertiary as View?
                if (animationView != null) {
                    // Kind 2 wraps primary in a new HeaderScroller on each frame. While
                    // computeScrollOffset returns true, it applies currY and posts itself for the
                    // next animation frame. Once the scroller stops, finishFling ends the loop. A
                    // null view or a null scroller also ends it without finishFling.
                    val headerBehavior = HeaderScroller(primary)
                    val headerOverScroller: OverScroller? = headerBehavior.scroller
                    if (headerOverScroller != null) {
                        if (headerOverScroller.computeScrollOffset()) {
                            headerBehavior.applyScroll(secondary as CoordinatorLayout, animationView,
                                headerOverScroller.currY)
                            animationView.postOnAnimation(this)
                        } else {
                            val coordinatorLayout = secondary as CoordinatorLayout
                            // The finishing step requires tertiary to be an AppBarLayout.
                            val appBarLayout = animationView as AppBarLayout
                            headerBehavior.finishFling(coordinatorLayout, appBarLayout)
                        }
                    }
                }
            }
            3 -> {
                // Kind 3 starts hasValue at true, so an interrupted or failed future reports true
                // to the ExecutionListener.
                var hasValue = true
                try {
                    hasValue = (primary as Future<*>).get() as Boolean
                } catch (ie: InterruptedException) {

                } catch (ex: ExecutionException) {

                }
                (secondary as ExecutionListener).onExecuted(tertiary as WorkGenerationalId, hasValue)
            }
            4 -> {
                // Kind 4 takes the text to lay out from tertiary (the value named maxLines) and
                // uses the length of primary (the value named ellipsize) in the cut point.
                val ellipsize = primary as String
                val textSize = secondary as AppCompatTextView
                val maxLines = tertiary as String

                var result: CharSequence = maxLines
                val staticLayout = DrawableLoader.buildLayout(textSize, result)
                try {
                    if (staticLayout.lineCount > 3) {
                        val i = staticLayout.getLineStart(3)
                        // cut the text so that three lines leave room for the ellipsis and the suffix
                        val line3 = maxLines.substring(0,
                            i - 6 - ellipsize.length)
                        result = DrawableLoader.buildLayout(textSize,
                            DrawableLoader.ellipsizeText(textSize, line3 + "\u2026", ellipsize)).text
                    }
                } catch (e: StringIndexOutOfBoundsException) {
                }
                // If the cut index is negative, substring throws, the catch ignores it, and the
                // full text is shown.
                textSize.text = result
            }
            5 -> {
                // Kind 5 records the report, resets the counter, then waits. The interval is 60000
                // / permitsPerMinute ms, and the delay is backoffBase^retryIndex times that
                // interval, capped at one hour. For example, with 10 permits per minute the
                // interval is 6000 ms, and with base 2 and index 3 the delay is 48000 ms.
                val formatArgs = arrayOfNulls<Any>(1)
                val t = primary as RateLimiter
                val exception = secondary as QueuedReport
                val t2 = tertiary as TaskCompletionSource<QueuedReport>
                t.recordReport(exception, t2)
                (t.state.counter as AtomicInteger).set(0)
                val permitInterval = (60000.0 / t.permitsPerMinute)
                val retryCount = t.computeRetryIndex()
                val depositTimeMs = minOf(3600000.0, t.backoffBase.pow(retryCount) * permitInterval)
                // the delay message is built, but never logged
                formatArgs[0] = depositTimeMs / 1000.0
                String.format(Locale.US, "%.2f", *formatArgs)
                exception.reportId
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                try {
                    // Sleeps on the calling thread for the whole delay, so this branch blocks
                    // whichever thread runs it; an interrupt cuts the wait short.
                    Thread.sleep(depositTimeMs.toLong())
                } catch (e: InterruptedException) {
                }
            }
            6 -> {
                // Kind 6 calls the Callable on the current thread, and any exception leaves the
                // result null. The result is then handed to the Consumer on the Handler's thread.
                var task6: Any? = null
                try {
                    task6 = (secondary as Callable<*>).call()
                } catch (ex: Exception) {
                }
                (primary as Handler).post { (tertiary as Consumer<Any?>).accept(task6) }
            }
            7 -> {
                (secondary as TaskSource).addCompletionListener(TaskSourceListener(this, 22))
            }
            8 -> {
                (secondary as ValueSource).addCompletionListener(TaskSourceListener(this, 23))
            }
            9 -> {
                (secondary as ResultSource).addCompletionListener(TaskSourceListener(this, 28))
            }
            10 -> {
                (secondary as TaskSource).addCompletionListener(TaskSourceListener(this, 24))
            }
            11 -> {
                (secondary as ValueSource).addCompletionListener(TaskSourceListener(this, 28))
            }
            12 -> {
                (secondary as ResultSource).addCompletionListener(TaskSourceListener(this, 25))
            }
            else -> (secondary as WorkManagerImpl).processor.startWork(tertiary as StartStopToken,
                primary as WorkerParameters.RuntimeExtras?)
        }
    }

}
