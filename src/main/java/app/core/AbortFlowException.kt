package app.core

import java.util.concurrent.CancellationException

/**
 * Thrown by a collector to end a flow's collection early (first value found, predicate failed);
 * the operator that started the collection catches it when [owner] is its own collector and
 * rethrows it otherwise. kotlinx.coroutines keeps its own one internal.
 */
class AbortFlowException(@JvmField @Transient val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        // The exception only carries control flow: no stack trace is taken.
        stackTrace = emptyArray()
        return this
    }
}
