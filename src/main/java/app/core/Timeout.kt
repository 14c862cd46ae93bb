package app.core

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

open class Timeout {

    /** True if [deadlineAt] is defined. */
    var hasDeadline: Boolean = false
    /**
     * This is an absolute System.nanoTime value, read only while hasDeadline is true.
     */
    var deadlineAt = 0L
    var timeoutNanos = 0L

    /**
     * Returns true if a deadline is enabled.
     */
    open fun hasDeadline() = hasDeadline

    open fun deadlineNanoTime(): Long {
        if (!hasDeadline) throw IllegalStateException("No deadline")
        return deadlineAt
    }

    /**
     * deadlineAt is left as it is. It is ignored once hasDeadline is false.
     */
    open fun clearDeadline() = apply {
        hasDeadline = false
    }

    open fun clearTimeout() = apply {
        timeoutNanos = 0L
    }

    open fun deadline(deadlineNanoTime: Long) = apply {
        hasDeadline = true
        this.deadlineAt = deadlineNanoTime
    }

    open fun timeout(timeout: Long) = apply {
        // The input is in milliseconds and is stored as nanoseconds, so 1500 becomes
        // 1_500_000_000.
        val unit = TimeUnit.MILLISECONDS
        require(timeout >= 0L) { "timeout < 0: $timeout" }
        this.timeoutNanos = unit.toNanos(timeout)
    }

    /**
     * Throws an [InterruptedIOException] if the deadline has been reached or if the current
     * thread has been interrupted.
     */
    @Throws(InterruptedIOException::class)
    open fun throwIfReached() {
        if (Thread.currentThread().isInterrupted) {
            throw InterruptedIOException("interrupted")
        }

        // Comparing the difference rather than the two values stays correct when nanoTime wraps.
        if (hasDeadline && deadlineAt - System.nanoTime() <= 0L) {
            throw InterruptedIOException("deadline reached")
        }
    }

    companion object {

        /**
         * A timeout on which setting a timeout or a deadline has no effect.
         */
        @JvmField
        val NONE: Timeout = object : Timeout() {
            override fun timeout(timeout: Long) = this

            override fun deadline(deadlineNanoTime: Long) = this
        }
    }
}
