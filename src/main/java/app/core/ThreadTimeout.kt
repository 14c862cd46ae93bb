/*
 * Keeps pending timeouts in one shared singly linked list ordered by remaining time, guarded by
 * the class object's lock and headed by a sentinel node. scheduleTimeout inserts this instance
 * and, the first time, starts a daemon Watchdog thread; cancelTimeout unlinks it. The two calls
 * must alternate, since inQueue rejects a second schedule. When a new entry lands first, notify
 * wakes a waiter so it can recompute its sleep.
 */
package app.core

import java.util.concurrent.TimeUnit
import app.core.Timeout

open class ThreadTimeout : Timeout() {
    /**
     * True between a scheduleTimeout that queued this node and the matching cancelTimeout.
     */
    var inQueue = false
    var next: ThreadTimeout? = null
    /**
     * Absolute System.nanoTime value at which this entry expires.
     */
    var timeoutAt = 0L

    open fun timedOut() = Unit

    fun scheduleTimeout() {
        val timeoutNanos = timeoutNanos()
        val hasDeadline = hasDeadline()
        // With neither a timeout nor a deadline nothing is queued, and inQueue stays false.
        if (timeoutNanos == 0L && !hasDeadline) {
            return
        }

        synchronized(ThreadTimeout::class.java) {
            check(!inQueue) { "Unbalanced enter/exit" }
            inQueue = true

            if (head == null) {
                head = ThreadTimeout()
                Watchdog("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }

            val now = System.nanoTime()
            // The earlier limit wins: a 5 s timeout with a deadline 2 s away gives timeoutAt of
            // now plus 2 s.
            if (timeoutNanos != 0L && hasDeadline) {
                timeoutAt = now + minOf(timeoutNanos, deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                timeoutAt = deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Keep the queue sorted by remaining time.
            val remainingNanos = timeoutAt - now
            var prev = head!!
            while (true) {
                val next = prev.next ?: break
                // Equal remaining times move past existing entries, so ties keep insertion order.
                if (remainingNanos < next.timeoutAt - now) break
                prev = prev.next!!
            }

            this.next = prev.next
            prev.next = this
            if (prev === head) {
                (ThreadTimeout::class.java as Object).notify()
            }
        }
    }

    fun cancelTimeout(): Boolean {
        synchronized(ThreadTimeout::class.java) {
            // Returns false when the node was never queued or was found and unlinked here, and
            // true when it was queued but is no longer in the list.
            if (!inQueue) return false
            inQueue = false

            var prev = head
            while (true) {
                if (prev == null) return true
                if (prev.next === this) {
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }
        }
    }

    companion object {
        val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)
        val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)

        /**
         * The sentinel is created on the first schedule; real entries start at head.next.
         */
        var head: ThreadTimeout? = null
    }
}
