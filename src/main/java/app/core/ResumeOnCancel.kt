/*
 * Cancellation handler that cancels its continuation with the cause taken from the job. A reusable
 * continuation's reusable slot in DispatchedContinuation is handled first, and detachChild runs
 * only when the continuation isn't reusable.
 */
package app.core

class ResumeOnCancel(@JvmField val continuation: ResultContinuation2<*>) : CancelHandler() {

    override fun invoke(o: Any?): Any? {
        onCancel(o as Throwable?)
        return Unit
    }

    override fun onCancel(e: Throwable?) {
        val job = getJob()
        val continuation = this.continuation
        val cause = continuation.getCancellationCause(job)
        if (continuation.isReusable()) {
            // A reusable continuation either postpones the cancellation or has its claim cleared.
            val dispatched = continuation.delegate as DispatchedContinuation<*>
            outer@ while (true) {
                val updater = DispatchedContinuation.reusableUpdater
                val state = updater.get(dispatched)
                val claimed = Analytics.REUSABLE_CLAIMED
                // While the slot holds the claimed marker, the cause is swapped in and the method
                // returns without cancelling; a failed swap retries while the marker is still
                // there.
                if (state == claimed) {
                    do {
                        if (updater.compareAndSet(dispatched, claimed, cause)) {
                            return
                        }
                    } while (updater.get(dispatched) === claimed)
                    continue
                }
                // A cause already in the slot means nothing more is done here.
                if (state is Throwable) {
                    return
                }
                // Any other value is swapped for null, and then the continuation is cancelled
                // below; if another thread changes the value first, the loop reads it again.
                do {
                    if (updater.compareAndSet(dispatched, state, null)) {
                        break@outer
                    }
                } while (updater.get(dispatched) === state)
            }
        }
        continuation.cancel(cause)
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
