package app.core

import x.AdController
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.StrictMode
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.customview.widget.ViewDragHelper
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieTask
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.util.concurrent.ListenableFuture
import com.renrafen.lib.config.GlobalConfig
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

// Pieces the merged runnables (DispatchRunnable2, RunnableAdapter, TaskRunnable4, DispatchLambda) name, under
// the names they use. Several kinds are the bodies of library lambdas (WorkManager, Lottie, material's side
// sheet); those read the library's private state the way the library itself does.

@Suppress("UNCHECKED_CAST")
private fun <T> Any.libraryField(owner: Class<*>, name: String): T =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

// --- DispatchRunnable2 ---

/** The position of the region picked in the list (kind 0 scrolls to it). */
val ItemAction.selectedCode: Int
    get() = regions.indexOf(selectedRegion())

/** A loaded font handed on to the callback (kind 3). */
fun RadarUtils.onFontLoaded(typeface: Typeface?) = onLoaded(typeface!!)

/** Crashlytics' report queue (kind 2 sends what its transport holds at once): the transport its reports go out through. */
class ReportQueue(val dataArbiter: ReportTransport)

/** A transport of the event runtime: the context its events are stored under. */
class ReportTransport(val target: EventContext)

fun EventContext.withCategory(priority: EventPriority): EventContext = withPriority(priority)

/** Sends the stored events of a transport ([attempt] counts the tries). */
fun interface EventSender {
    fun send(context: EventContext, attempt: Int)
}

/**
 * The event runtime, with the sender of its stored events. Its backends (Google's crash and log servers) are not
 * here, so the sender a run starts with sends nothing; the events stay in the store.
 */
object DeliveryRuntime {
    @JvmStatic
    fun getInstance(): DeliveryRuntime = this

    @Volatile
    var sender: EventSender = EventSender { _, _ -> }
}

/** The time of the last unlock (ScreenEventReceiver's ACTION_USER_PRESENT), 0 while the screen is off. */
val AppContainer2.unlockElapsedTime: Long
    get() = lastLoginTime

/** The push reports, as push_click's (PushReporter) beside them. */
object AnalyticsHelper {
    /** A push shown: its channel, the scene it showed in and, after an unlock, the time since it (ms). */
    @JvmStatic
    fun reportPush(pushType: String, scene: String, sinceUnlock: Long?) {
        val params = arrayListOf("channel" to pushType, "scene" to scene)
        if (sinceUnlock != null) params.add("unlock_time" to sinceUnlock.toString())
        AppContainer2.analytics.trackEvent("push_show", *params.toTypedArray())
    }
}

/** A future's state once it was cancelled, as AbstractFuture keeps it (kinds 16 and 18 test for it). */
object CancelledState

/** The part of a work future's state that the work runners test: CancelledState once cancelled. */
val ListenableFuture<*>.value: Any?
    get() = if (isCancelled) CancelledState else null

/** The future a work runner completes with another one (kinds 16 and 18). */
typealias SettableResult = SettableFuture<Any?>

/** WorkManager's foreground step of a work (kind 16 is its lambda). */
typealias FileLog = WorkForegroundRunnable

val WorkForegroundRunnable.worker: ListenableWorker
    get() = libraryField(WorkForegroundRunnable::class.java, "mWorker")

/** WorkManager's runner of one work (kind 18 is its lambda). */
typealias Cur = WorkerWrapper

val WorkerWrapper.resultFuture: ListenableFuture<*>
    get() = libraryField(WorkerWrapper::class.java, "mWorkerResultFuture")

/**
 * Runs the tasks handed to it one after another on [executor]: each runs through RunnableAdapter kind 3, which
 * starts the next one when it ends, even when it throws.
 */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(RunnableAdapter(3, this, command))
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let(executor::execute)
    }

    /** DispatchRunnable2 kind 8's name for [scheduleNext]. */
    fun runNext() = scheduleNext()
}

// --- RunnableAdapter ---

/** The Vungle platform's user-agent listener (kind 2 hands it on to the platform's stand-in). */
interface PlatformListener

/** A value that one call gets (kinds 14 and 15). */
fun interface ValueSupplier {
    fun get(): Any?
}

/** Told once the supplier of a [LazySlot] is there. */
fun interface SupplierHandler {
    fun handle(supplier: ValueSupplier)
}

/** A value provided later, once (kind 14): the handler waiting for it hears of its supplier. */
class LazySlot(@Volatile var handler: SupplierHandler?) {
    @Volatile
    var delegate: Any? = NOT_PROVIDED

    companion object {
        @JvmField
        val NOT_PROVIDED = Any()
    }
}

/** A set whose members arrive by suppliers (kind 15): they wait in [pendingProviders] until [values] is made. */
class LazyProviderSet {
    @Volatile
    var values: MutableSet<Any?>? = null
    val pendingProviders: MutableSet<ValueSupplier> = LinkedHashSet()
}

/** The state listeners of a tracker (kind 16), under the names kind 16 reads. */
typealias TrackerOfAny = ConstraintTracker<Any?>
typealias ListenerOfAny = ConstraintsListener<Any>

val ConstraintTracker<Any?>.state: Any?
    get() = getState()

var ConstraintsListener<Any>.currentValue: Any?
    get() = currentState
    set(value) {
        currentState = value
    }

/** Kind 16 hands the listener its own callback; the listener tells it of [state]. */
fun ConstraintsListener<Any>.onConstraintChanged(@Suppress("UNUSED_PARAMETER") listenerCallback: Any?, state: Any?) =
    notifyCallback(callback, state)

/** WorkManager's constraint-tracking worker (kind 17 is its lambda): its lock, unmet flag and result future. */
val ConstraintTrackingWorker.c: Any
    get() = libraryField(ConstraintTrackingWorker::class.java, "lock")
val ConstraintTrackingWorker.d: Boolean
    get() = libraryField(ConstraintTrackingWorker::class.java, "areConstraintsUnmet")
val ConstraintTrackingWorker.f: SettableFuture<ListenableWorker.Result>
    get() = libraryField(ConstraintTrackingWorker::class.java, "future")

typealias ListenableResult = ListenableFuture<ListenableWorker.Result>

/** Makes threads that take [threadPriority] and [threadPolicy] before their task runs (kind 18). */
class ThreadConfig(
    private val prefix: String,
    val threadPriority: Int,
    val threadPolicy: StrictMode.ThreadPolicy?,
) : ThreadFactory {
    private val count = AtomicLong()

    override fun newThread(task: Runnable): Thread =
        Thread(RunnableAdapter(18, this, task), prefix + " Thread #" + count.getAndIncrement())
}

/** Kind 21: the holder's target is the completer of a scheduled call's future. */
val MultiDelegate.future: Any?
    get() = target

typealias CompleterFuture = CallbackToFutureAdapter.Completer<Any?>

/** Kind 22: the serial queue's waiting tasks, and their run in order. */
val SerialQueue.tasks: SerialQueue
    get() = this

fun SerialQueue.drain() {
    while (true) {
        val next = synchronized(this) { poll() } ?: return
        next.run()
    }
}

/*
 * Kind 27 (a Facebook bid's result) names the bidding analysis (BiddingAnalytics) and its preferences, where the
 * first bid of each placement is kept.
 */
fun BiddingAnalytics.Companion.isEnabled(controller: AdController?): Boolean = shouldReportBidding(controller)

fun BiddingAnalytics.Companion.ecpm(controller: AdController?): Double = getBidValue(controller)

fun BiddingAnalytics.Companion.report(eventName: String, describe: String, controller: AdController?) =
    trackEvent(eventName, describe, controller)

fun getSharePreferences(): SharedPreferences =
    GlobalConfig.getInstance().globalContext.getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)

/** A number in a string, null when it holds none. */
object StringNumbers {
    @JvmStatic
    fun toNumberOrNull(text: String): Double? = text.toDoubleOrNull()
}

/** Strings made of parts. */
object StringHelpers {
    /** [value] after [prefix], as one string. */
    @JvmStatic
    fun prefixed(value: Any?, prefix: String): String = prefix + value
}

// --- TaskRunnable4 ---

/** Lottie's task (kind 1 is its listeners' notification): its result and its listeners. */
typealias AnimationTask = LottieTask<*>

val LottieTask<*>.successListeners: Set<LottieListener<*>>
    get() = libraryField(LottieTask::class.java, "successListeners")
val LottieTask<*>.failureListeners: Set<LottieListener<*>>
    get() = libraryField(LottieTask::class.java, "failureListeners")

val LottieResult<*>.error: Throwable?
    get() = exception

/** Something that frees what it holds (kind 15). */
fun interface Cleanable {
    fun cleanup()
}

/** A queue of strings kept in [prefs] under [key], each followed by [separator] (kind 20 writes it). */
class PrefsQueue(val prefs: SharedPreferences, val key: String, val separator: String) {
    val queue = ArrayDeque<String>()
}

/** The feed's show items may show once its list has loaded (kind 7). */
fun ChannelFeedController.setLoaded(loaded: Boolean) {
    canShow = loaded
}

/** A side sheet's settling step (kind 22 runs it on each frame until the sheet rests at [state]). */
class SideSheetTask(val behavior: SideSheetBehavior<*>, private val view: View) {
    var scheduled = false
    var state = 0

    fun settle(target: Int) {
        state = target
        if (!scheduled) {
            view.postOnAnimation(TaskRunnable4(this, 22))
            scheduled = true
        }
    }
}

typealias SideSheetOf = SideSheetBehavior<View>

/** The side sheet's drag helper, state and internal state setter. */
val SideSheetBehavior<*>.i: ViewDragHelper?
    get() = libraryField(SideSheetBehavior::class.java, "viewDragHelper")
val SideSheetBehavior<*>.h: Int
    get() = state

fun SideSheetBehavior<*>.s(target: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, target)
}

/** Whether the drag helper still settles the view (it moves it one step on). */
fun ViewDragHelper.isDragging(): Boolean = continueSettling(true)

// --- DispatchLambda ---

/*
 * Kind 3: the splash's notification permission answer, reported as the permission dialogs report theirs
 * (UiActionHandler kinds 2 and 3): the permission properties, push set up again, the system answer's event.
 */
fun AppHelper.Companion.onResult() = onPermissionResult()

fun PushManager.update(context: android.content.Context, force: Boolean) = init(context, force)

fun NotificationPermissionTracker.open(context: android.content.Context, isPage: Boolean?): String = getPageSource(context, isPage)

fun NotificationPermissionTracker.save(from: String, isAllowed: String, frequency: Boolean) =
    reportSysNotiResultValue(from, isAllowed, frequency)

fun PermissionResults.toValue(result: PermissionResult): String = describeAllowState(result)

/** The splash goes on to the next screen. */
fun com.elteren.news.radar.ui.splash.SplashActivity.proceed() = navigateToNextScreen()

/** Why the morning page closed, as its close event reports it. */
var ScreenMorningActivity.closeReason: String
    get() = morningType
    set(value) {
        morningType = value
    }

/** The overview's notification switch turned (kind 5): its subscription state shows the new value. */
fun NewsOverviewViewModel.onToggle(enabled: Boolean) {
    subscriptionState.value = subscriptionState.value.copy(enabled = enabled)
}

/** The string of one type argument of [type], as the type's own string shows it (kind 6). */
fun typeArgumentString(@Suppress("UNUSED_PARAMETER") type: kotlin.jvm.internal.TypeReference, projection: kotlin.reflect.KTypeProjection): String =
    projection.toString()

/** The region list, as the region row (kind 2) names it. */
typealias RegionList = ItemAction

/** The weather shown last (null until a load succeeded). */
val WeatherFragment.data: WeatherSuccess?
    get() = listener
