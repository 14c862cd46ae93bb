/*
 * Sends coroutine blocks either into a pausable queue or onto the main thread. When the caller is
 * already on the main thread and the queue is paused but not finished, blocks go straight into
 * pending and are drained; otherwise they are posted to Dispatchers.Main.immediate, which hands
 * them to enqueue.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class QueuedDispatcher : CoroutineDispatcher() {

    val dispatchQueue = Dispatchers2()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val queue = dispatchQueue
        val mainDispatcher = Dispatchers.Main.immediate
        // While the queue is paused (and not finished) blocks are held back instead of run.
        if (!mainDispatcher.isDispatchNeeded(context) && !queue.finished && queue.paused) {
            if (!queue.pending.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            queue.drainQueue()
            return
        }
        mainDispatcher.dispatch(context, Runnable { queue.enqueue(block) })
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        val queue = dispatchQueue
        // False only on the main thread with a paused, unfinished queue, which is the same case
        // where dispatch queues the block directly.
        return !(queue.finished || !queue.paused)
    }
}
