/*
 * Serves different roles chosen by constructor and stored in kind: application holder (0), ad
 * bidding delegate (1), logger registry (3) or, otherwise, a request tracker. loggers and logQueue
 * hold a different type per role, and each method casts them to its own, so getLogger needs the
 * registry and recycle the tracker.
 */
package app.core

import android.app.Application
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import org.slf4j.ILoggerFactory

class LoggerFactory : ILoggerFactory {
    val kind: Int
    var paused = false
    val loggers: Any?
    val logQueue: Any?

    constructor(appContext: Application, isMainProcess: Boolean) {
        kind = 0
        loggers = appContext
        paused = isMainProcess
        logQueue = LazyFactory.create(DependencyFactory(1))
    }

    constructor(controllers: List<AdController>) {
        kind = 1
        loggers = controllers
        // Optimization is on when any IFBBiddingExt controller supports it. Only then is a
        // WinRateOptimizer created; otherwise logQueue stays null.
        val biddingControllers = controllers.filter { it is IFBBiddingExt }.map { it as IFBBiddingExt }
        val optimize = biddingControllers.any { it.supportsWinRateOptimization() }
        paused = optimize
        logQueue = if (optimize) WinRateOptimizer(controllers) else null
        // controllers must be non-empty with a BaseAdController first, since its logTag is logged.
        if (optimize) {
            AdLog.d(
                "FBBiddingWinRateOptimizationDelegate=>" +
                    "${(controllers[0] as BaseAdController).logTag} WinRate \u4f18\u5316"
            )
        } else {
            AdLog.d(
                "FBBiddingWinRateOptimizationDelegate=>" +
                    "${(controllers[0] as BaseAdController).logTag} WinRate \u4e0d\u4f18\u5316"
            )
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                paused = false
                loggers = HashMap<String?, DepositOrderMessage>()
                logQueue = LinkedBlockingQueue<Any?>()
            }
            else -> {
                // Weak keys let tracked requests that are referenced nowhere else drop out without
                // recycle.
                loggers = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                logQueue = ArrayList<Any?>()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun recycle(t: TrackedRequest?): Boolean {
        if (t == null) {
            return false
        }
        val isActive = (loggers as MutableSet<Any?>).remove(t)
        // The list removal sits left of ||, so it always runs and t leaves both collections.
        val isRecycled = (logQueue as ArrayList<Any?>).remove(t) || isActive
        if (isRecycled) {
            val request = t as PooledRequest
            request.clear()
            request.resource = null
            request.key = null
            request.options = null
            request.callback = null
            request.width = -1
            request.height = -1
            request.metadata = null
            request.tokens = null
            request.currentState = null
            request.tag = null
            request.effectRef = null
            request.target = null
            request.markerType = -1
            request.sessionId = -1
            PooledRequest.REQUEST_POOL.release(request)
        }
        return isRecycled
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    override fun getLogger(name: String?): BaseLogger {
        val loggersMap = loggers as HashMap<String?, DepositOrderMessage>
        return loggersMap.getOrPut(name) {
            DepositOrderMessage(name, logQueue as LinkedBlockingQueue<Any?>, paused)
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> super.toString() + "{numRequests=" + (loggers as Set<*>).size + ", isPaused=" + paused + "}"
            else -> super.toString()
        }
    }
}
