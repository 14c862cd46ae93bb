/*
 * Defines a cancellation exception tied to a coroutine Job, compared by message, job and cause,
 * and created without recording a stack trace.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @Transient val job: Job
) : CancellationException(message) {
    init {
        // The cause is set only when given, since the superclass constructor takes just the
        // message.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException &&
                other.message == message &&
                other.job == job &&
                other.cause == cause

    override fun hashCode(): Int =
        (((message!!.hashCode() * 31) + job.hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        super.toString() + "; job=$job"

    /**
     * An empty trace skips the cost of walking the stack on each cancellation.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
