package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * How long the process has lived since start-up: App's stage 2 reports the previous session and
 * resets the counters, then [LiveTimeCounter] samples them every 10 seconds. One per process, also
 * named ServiceMonitor; `ServiceLiveTimeUtil()` gives this object.
 */
object ServiceLiveTimeUtil {
    var started = false

    val store: ServiceLiveTimeStore by lazy { ServiceLiveTimeStore() }

    val timeTracker: ServiceLiveTimeStore
        get() = store

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    operator fun invoke(): ServiceLiveTimeUtil = this
}

typealias ServiceMonitor = ServiceLiveTimeUtil

/** The counters, in milliseconds, kept in MMKV so the next start can report them. */
class ServiceLiveTimeStore : MmkvStore("service_live_time") {
    var startTime: Long by PrefProperty(this, "start_time", 0L)
    var wholeTime: Long by PrefProperty(this, "whole_time", 0L)
    var realTime: Long by PrefProperty(this, "real_time", 0L)
    var sleepTime: Long by PrefProperty(this, "sleep_time", 0L)
    var lastTime: Long by PrefProperty(this, "last_time", 0L)

    /** The sleep time, as the sampler writes it. */
    var sleepOffset: Long
        get() = sleepTime
        set(value) {
            sleepTime = value
        }

    fun computeSleepTime(): Long = sleepTime

    fun computeWholeTime(): Long = wholeTime
}
