/*
 * Holds three untyped fields, context, prefs and worker, whose contents depend on the constructor
 * used, and each feature casts them back to the types it expects. The logger overrides ignore the
 * message text and queue only argument values, or null, as SubstituteLoggingEvents through
 * enqueueEvent. queryBookmarkedIds builds an IN query over news ids and runs it on the database
 * held in context. trackImpressionDuration turns an ad's impression time into an
 * ImpressionEventInfo, posts it to the handler in worker and, for a finished impression, also
 * reports it as an analytics event.
 */
package app.core

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.RotateDrawable
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Choreographer
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.renrafen.lib.config.GlobalConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.OSUtils
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.lanbelor.ads.analytics.ImpressionEventInfo
import info.garlalix.news.datasource.local.NewsDatabase_Impl
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue
import app.core.RecordingLogger as AppLogger
import app.core.DatabaseCoroutines as RoomCoroutines
import app.core.WeatherIconMapper as AnalyticsParams
import org.slf4j.event.SubstituteLoggingEvent
import org.slf4j.helpers.SubstituteLogger

class MainPageController : AppLogger {
    companion object {
        @JvmField
        val lock = LockObject()

        @JvmField
        var fallbackInstance: MainPageController? = null

        @JvmField
        var sharedInstance: MainPageController? = null

        /**
         * Throws UnsupportedClassVersionError on API level 29 or higher and returns normally below
         * it.
         */
        @JvmStatic
        fun assertPreApi29() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }

    /**
     * Holds the FrameSource or the global Context, depending on the constructor, yet getName and
     * queryBookmarkedIds cast it to a String or a NewsDatabase_Impl.
     */
    @JvmField
    var context: Any? = null

    @JvmField
    var prefs: Any? = null

    @JvmField
    var worker: Any? = null

    /**
     * Works only while context holds a String; the Context set by the no-argument constructor
     * makes this cast fail.
     */
    override fun getName(): String {
        return context as String
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun logInfo(message: String?, vararg obj: Any?) {
        logArray(obj)
    }

    override fun logInfo(o1: Any?, o2: Any?, message: String?) {
        logPair(o1, o2)
    }

    override fun logWarn(o1: Any?, o2: Any?, message: String?) {
        logPair(o1, o2)
    }

    override fun trace(vararg obj: Any?) {
        logArray(obj)
    }

    override fun debug(message: String?, vararg objs: Any?) {
        logArray(objs)
    }

    fun logPair(o1: Any?, o2: Any?) {
        // A Throwable in second place is not queued: logPair("a", e) queues ["a"], while
        // logPair("a", 7) queues ["a", 7].
        if (o2 is Throwable) {
            enqueueEvent(arrayOf(o1))
        } else {
            enqueueEvent(arrayOf(o1, o2))
        }
    }

    // A trailing Throwable is left out of the queued arguments
    fun logArray(objs: Array<out Any?>) {
        var detail: Throwable? = null
        // Only the last element counts: ["x", 3, e] queues ["x", 3], while [e, "x"] is queued
        // whole.
        if (objs.isNotEmpty() && objs[objs.size - 1] is Throwable) {
            detail = objs[objs.size - 1] as Throwable
        }
        if (detail != null) {
            if (objs.isEmpty()) {
                throw IllegalStateException("non-sensical empty or null argument array")
            }
            // Copies all but the last element, so a lone Throwable yields an empty array rather
            // than null.
            val sanitizedArgs = arrayOfNulls<Any>(objs.size - 1)
            if (objs.size - 1 > 0) {
                System.arraycopy(objs, 0, sanitizedArgs, 0, objs.size - 1)
            }
            enqueueEvent(sanitizedArgs)
        } else {
            enqueueEvent(objs)
        }
    }

    /**
     * The exception and the message are dropped, and the event is queued with a null argument
     * array.
     */
    override fun logIoException(e: IOException?) {
        enqueueEvent(null)
    }

    override fun logEmpty(message: String?) {
        enqueueEvent(null)
    }

    override fun logWarn(message: String?, e: Serializable?) {
        enqueueEvent(arrayOf<Any?>(e))
    }

    override fun logString(s: String?) {
        enqueueEvent(null)
    }

    override fun logInt(i: Int?) {
        enqueueEvent(arrayOf<Any?>(i))
    }

    override fun logException(message: String?, e: Exception?) {
        enqueueEvent(null)
    }

    override fun logSerializable(key: Any?, msg: String?) {
        // key must be null or Serializable, or this cast throws ClassCastException.
        enqueueEvent(arrayOf<Any?>(key as Serializable?))
    }

    /**
     * Needs prefs to be a SubstituteLogger (or null) and worker to be a LinkedBlockingQueue. A null
     * arguments array is allowed and is stored as is.
     */
    fun enqueueEvent(arguments: Array<out Any?>?) {
        val event = SubstituteLoggingEvent()
        System.currentTimeMillis()
        event.logger = prefs as SubstituteLogger?
        Thread.currentThread().name
        event.argumentArray = arguments as Array<Any?>?
        (worker as LinkedBlockingQueue<SubstituteLoggingEvent>).add(event)
    }

    override fun isSupported(): Boolean {
        return true
    }

    fun queryBookmarkedIds(newsIds: List<Long>, continuation: SuspendContinuation): Any? {
        // For newsIds [5, 9] the query ends in "IN(?,?)", with 5 bound at index 1 and 9 at index
        // 2, since statement indices start at 1.
        val sql = StringBuilder("SELECT newsId FROM NewsBookmarkEntity WHERE newsId IN(")
        val count = newsIds.size
        SqlStringUtil.appendPlaceholders(sql, count)
        sql.append(")")
        val statement = SqlQuery.acquire(count, sql.toString())
        var index = 1
        for (item in newsIds) {
            statement.bindLong(index, item)
            index++
        }
        val signal = CancellationSignal()
        val callable = QueryCallable(this, statement, 1)
        return RoomCoroutines.executeQuery(
            context as NewsDatabase_Impl,
            signal,
            callable,
            continuation
        )
    }

    fun trackImpressionDuration(ad: AdItem, duration: Long, finished: Boolean) {
        // A zero or negative duration sends no message and reports nothing.
        if (duration > 0L) {
            // The ad's ids, type and step, as the ad's event report gives them (AdNetworkInfo.fillAdInfo).
            val config = ad.adConfig
            // The id joins the request id and the config index, so request id "r1" with index 2
            // gives "r1_2".
            val info = ImpressionEventInfo(
                ad.requestId + "_" + config.index,
                config.index.toString(),
                config.loadMethod.toString(),
                ad.adType.toString(),
                ad.getPlatformId().toString(),
                ad.amberAppId,
                ad.adUnitId,
                ad.appId,
                ad.placementId,
                duration
            )
            // worker must hold the handler built by the no-argument constructor, whose looper
            // belongs to the AdImpressionDurationTracker thread.
            val handler: Handler = worker as com.facebook.internal.O
            // A finished impression sends what 1 with only the id and then reports the event; an
            // unfinished one sends what 2 with the whole info and reports nothing.
            if (finished) {
                val message = Message.obtain()
                message.what = 1
                message.obj = info.id
                handler.sendMessage(message)
                val appContext = context as Context
                val map = info.toMap()
                // Starts from the base parameters for the context; each non-null value from the
                // info map is added and overwrites a base key of the same name, while null values
                // are skipped by continue.
                val merged = AnalyticsParams.baseParams(appContext)
                if (map != null) {
                    for (entry in map.entries) {
                        merged[entry.key] = entry.value ?: continue
                    }
                }
                EventReporter.instance.report(appContext, "_ad_impression_duration", merged)
                return
            }
            val message = Message.obtain()
            message.what = 2
            message.obj = info
            handler.sendMessage(message)
        }
    }

    /**
     * Choreographer.getInstance() returns the calling thread's choreographer, so this needs a
     * thread with a Looper; worker gets a FrameCallbackAdapter wrapping this instance.
     */
    constructor(frameSource: FrameSource) {
        context = frameSource
        prefs = Choreographer.getInstance()
        worker = FrameCallbackAdapter(this)
    }

    constructor() {
        val globalContext = GlobalConfig.getInstance().getGlobalContext()
        context = globalContext
        prefs = globalContext.getSharedPreferences("_lib_ad_impression_duration_tracker", Context.MODE_PRIVATE)
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that has not started.
        val thread = HandlerThread("AdImpressionDurationTracker")
        thread.start()
        val looper = thread.looper
        val handler: Handler = com.facebook.internal.O(this, looper, 1)
        worker = handler
        // Message 0 is queued first, ahead of any what 1 or what 2 messages that
        // trackImpressionDuration sends.
        handler.sendEmptyMessage(0)
    }

    /**
     * Leaves context, prefs and worker null and ignores variant.
     */
    constructor(variant: Int)
}
