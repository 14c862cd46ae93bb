/*
 * Single-waiter slot whose _state is null when free, the WaitingQueue.MIN_SIZE marker once
 * claimed, or the continuation parked by await.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class StateSuspender : SlotWaiter() {
    @Volatile
    private var _state: Any? = null

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            StateSuspender::class.java,
            Any::class.java,
            "_state",
        )
    }

    /**
     * Claims the slot only if it is free; a slot that is already claimed or waiting turns the
     * caller away.
     */
    override fun condition(reference: SlotAllocator?): Boolean {
        if (stateUpdater.get(this) != null) return false
        stateUpdater.set(this, WaitingQueue.MIN_SIZE)
        return true
    }

    /**
     * Frees the slot without resuming anything; a parked continuation is simply dropped from the
     * state.
     */
    override fun acquireAll(reference: SlotAllocator?): Array<Continuation<Unit>?> {
        stateUpdater.set(this, null)
        return Lifecycle.emptyResumes
    }

    /**
     * Parks the continuation only while the marker is set; any other state, including a free slot,
     * resumes it at once.
     */
    suspend fun await() {
        suspendCancellableCoroutine<Unit> { cont ->
            val idle = WaitingQueue.MIN_SIZE
            // Park the continuation in the slot; if the slot already left the idle state, resume at once.
            while (true) {
                if (stateUpdater.compareAndSet(this, idle, cont)) break

                if (stateUpdater.get(this) !== idle) {
                    cont.resume(Unit)
                    break
                }
            }
        }
    }
}
