// Stand-in for the crash SDK's report queue (firebase-crashlytics is not served): only the members that
// DeferredTask3 kind 5 calls. No crash server exists here, so a report handed to it counts as sent at once;
// the pacing between reports (rate per minute, backoff) is kept.
package app.core

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger

class RateLimiter(val permitsPerMinute: Double, val backoffBase: Double) {
    /** Reports dropped on demand since the last report went out; kind 5 resets it after each report. */
    class DropCounter {
        val counter = AtomicInteger(0)
    }

    val state = DropCounter()

    private val recorded = ArrayDeque<Long>()

    /** Hands the report on and completes [done] with it. */
    fun recordReport(report: QueuedReport, done: TaskCompletionSource<QueuedReport>) {
        synchronized(recorded) { recorded.addLast(System.currentTimeMillis()) }
        done.trySetResult(report)
    }

    /** The backoff step: how many reports of the last minute went beyond the rate per minute. */
    fun computeRetryIndex(): Int = synchronized(recorded) {
        val now = System.currentTimeMillis()
        while (recorded.isNotEmpty() && now - recorded.peekFirst() >= 60_000L) recorded.removeFirst()
        maxOf(0, recorded.size - permitsPerMinute.toInt())
    }
}
