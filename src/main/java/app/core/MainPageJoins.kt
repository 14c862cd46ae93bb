package app.core

import com.elteren.news.radar.push.config.PushRemoteConfig
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.IOException
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/*
 * The parts MainPageController, DependencyFactory and LayoutChangeListener call under names the
 * tree does not declare (out with the cycle, as those files are).
 */

// --- MainPageController ---

/**
 * The logger MainPageController's event-recording role implements (slf4j's Logger, under the
 * member names that class overrides): each call is queued as an event.
 */
interface RecordingLogger {
    fun getName(): String

    fun isEnabled(): Boolean

    fun logInfo(message: String?, vararg obj: Any?)

    fun logInfo(o1: Any?, o2: Any?, message: String?)

    fun logWarn(o1: Any?, o2: Any?, message: String?)

    fun trace(vararg obj: Any?)

    fun debug(message: String?, vararg objs: Any?)

    fun logIoException(e: IOException?)

    fun logEmpty(message: String?)

    fun logWarn(message: String?, e: Serializable?)

    fun logString(s: String?)

    fun logInt(i: Int?)

    fun logException(message: String?, e: Exception?)

    fun logSerializable(key: Any?, msg: String?)

    fun isSupported(): Boolean
}

/**
 * The lock of MainPageController's shared impression tracker: the tracker that the no-argument
 * constructor builds (its handler thread and preferences), made once.
 */
class LockObject {
    fun getInstance(): MainPageController {
        MainPageController.sharedInstance?.let { return it }
        return synchronized(this) {
            MainPageController.sharedInstance ?: MainPageController().also { MainPageController.sharedInstance = it }
        }
    }
}

/**
 * An ad view's on-screen time, as AdViewWrapper reports it ([finished]: the view went away). Its
 * ad is an AdItem, the one kind of AdEvents.
 */
fun MainPageController.trackImpression(ad: AdEvents, duration: Long, finished: Boolean) =
    trackImpressionDuration(ad as AdItem, duration, finished)

/** Room's SQL string helper (a file of top-level functions in room-runtime). */
object SqlStringUtil {
    /** [count] comma-separated "?" placeholders. */
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}

/** A DAO query's continuation, as the Java-shaped query methods take it. */
typealias SuspendContinuation = Continuation<Any?>

// --- DependencyFactory ---

/** A coroutine scope over [context] (kinds 1 and the measurement client's scopes). */
fun RadarUtils.Companion.createDefaultScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** The cached region and language code, as the weather locator hands it to LocationRepository. */
fun AppSettings.getCachedValue(): String = languageCode

/**
 * The exit news push (as PushManager's HnyExitChannel): the next news of the feed, as often as
 * the exit push config allows.
 */
fun ExitNewsPushTask(name: String, channel: PushChannel2, scenes: Array<PushMode>): PushChannel =
    NewsFeedChannel(name, channel, scenes) { it.newsPushExit }

/**
 * A push channel of DependencyFactory(18)'s list, chosen by [kind]: 1 the period news push (its
 * config newsPushPeriod), 3 the resident notification, 5 the news added after a push, 6 today's
 * weather. Kinds 0 (exit_add_push), 2 (unlock_repush_period) and 4 (unlock_short_tv) have no body
 * in the tree: their channel sends nothing.
 */
fun PushTask(name: String, channel: PushChannel2, scenes: Array<PushMode>, kind: Int): PushChannel = when (kind) {
    1 -> NewsFeedChannel(name, channel, scenes) { config: PushRemoteConfig -> config.newsPushPeriod }
    3 -> ResidentNewsChannel()
    5 -> AddNewsChannel()
    6 -> TodayWeatherPushChannel()
    else -> UnbuiltPushChannel(name, channel, scenes)
}

/** A channel whose notification builder is not in the tree: it sends nothing. */
class UnbuiltPushChannel(name: String, channel: PushChannel2, scenes: Array<PushMode>) : PushChannel(name, channel, scenes) {
    override suspend fun sendNotification(data: PushWorkEntity): PushResult = PushResult.RESULT_NO_DATA
}

// --- MainPageCallback (and the other files that throw it) ---

/** A `when` that matched none of its branches (Kotlin's exception; [kind] as the callers pass it). */
class UnmatchedBranchException(val kind: Int) : NoWhenBranchMatchedException()

// --- AppStore ---

/** The factory's view model of a class known only at run time (AppStore's keyed lookup). */
@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.Factory.create(modelClass: Class<*>, extras: CreationExtras): BaseViewModel =
    create(modelClass as Class<BaseViewModel>, extras)

/** As above, for a factory without creation extras. */
@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.Factory.create(modelClass: Class<*>): BaseViewModel =
    create(modelClass as Class<BaseViewModel>)

// --- LayoutChangeListener ---

/** The ad SDK's logger (AdLogger's), as the native ad's image resize (kind 4) logs through it. */
val LogHolder.logger: java.util.logging.Logger
    get() = AdLogger.LOGGER
