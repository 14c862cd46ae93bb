package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.MessageQueue
import android.os.SystemClock
import android.webkit.WebSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Pieces the start-up stages (AppInitTask) and the splash call that had no body in the tree,
 * written from their calls.
 */

/** Stage 0's background job: the WebView user agent is read once, off the main thread, for the screens and image requests that send it. */
class BackgroundInitJob(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppContainer3.userAgent.isEmpty()) AppContainer3.loadUserAgent()
    }
}

/** Stage 2's idle handler (every process): once the main looper first goes idle, the start-up's length is logged; it then removes itself. */
class IdleInitHandler(private val app: Application) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        val logger = LoggerHolder.logger
        logger.tag("StartUp")
        logger.log("first idle " + (SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis()) + " ms after the process started")
        return false
    }
}

/** Stage 4, main process: WebView keeps its default data directory there; only other processes take a suffix. */
object WebViewProcessHelper {
    @JvmStatic
    fun setup(context: Context, processName: String) {
        LoggerHolder.logger.d("WebView data directory of $processName: default")
    }
}

/** The utils library's configuration, set by stage 4 (kind 18). */
class UtilConfig(val kind: Int)

object UtilSettings {
    @JvmStatic
    var config: UtilConfig? = null
}

/** The splash's start-up values: the WebView user agent and the launch checks. */
object AppContainer3 {
    @Volatile
    private var webUserAgent = ""

    /** The WebView user agent once loaded, else empty. */
    @JvmStatic
    val userAgent: String
        get() = webUserAgent

    @JvmStatic
    suspend fun loadUserAgent() {
        webUserAgent = withContext(Dispatchers.IO) {
            try {
                WebSettings.getDefaultUserAgent(AppContainer2.getApplication())
            } catch (e: Exception) {
                getUserAgent()
            }
        }
    }

    /**
     * A launcher start on top of a running task (the app was already open): the splash closes at
     * once and the task comes to the front as it was.
     */
    @JvmStatic
    fun isForeverAlone(activity: Activity): Boolean {
        val intent = activity.intent
        val alone = !activity.isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action
        if (alone) activity.finish()
        return alone
    }

    /** Whether a Facebook deep link still has to be read (settings.needParseFacebookDeeplink). */
    @JvmStatic
    fun isForeverAlone2(): Boolean = AppContainer2.settings.needParseFacebookDeeplink
}
