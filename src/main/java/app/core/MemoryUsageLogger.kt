/*
 * Every ten seconds, after a first ten-second wait, reads this process's private dirty memory and
 * updates the monitor's time tracker with whole, sleep and real time, then logs the results. The
 * loop never ends by itself and stops only when the calling coroutine is cancelled at a delay. The
 * caller must seed lastCheckTime, which each pass moves forward.
 */
package app.core

import android.os.Debug
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun logMemoryUsage(lastCheckTime: Ref.LongRef, monitor: ServiceMonitor) {
    delay(10000L)
    while (true) {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        val totalPrivateDirty = memoryInfo.totalPrivateDirty
        val currentTimeMillis = System.currentTimeMillis()
        val elapsed = currentTimeMillis - lastCheckTime.element
        val timeTracker = monitor.timeTracker
        // A gap well beyond the polling interval is counted as sleep time
        if (elapsed > 20000) {
            // For example, a 25000 ms gap adds 15000 ms, the part beyond one polling interval.
            timeTracker.sleepOffset = (elapsed - 10000) + timeTracker.computeSleepTime()
        }
        timeTracker.wholeTime = elapsed + timeTracker.computeWholeTime()
        timeTracker.realTime = timeTracker.computeWholeTime() - timeTracker.computeSleepTime()
        timeTracker.lastTime = currentTimeMillis
        AsyncLogger.log(
            "ServiceLiveTimeUtil RealTime:${timeTracker.realTime} " +
                "WholeTime:${timeTracker.computeWholeTime()} " +
                "SleepTime:${timeTracker.computeSleepTime()} " +
                "lastTime:${timeTracker.lastTime} " +
                "usedMemory:$totalPrivateDirty KB",
        )
        lastCheckTime.element = currentTimeMillis
        delay(10000L)
    }
}
