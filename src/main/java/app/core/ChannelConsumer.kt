/*
 * Takes tasks from the queue's channel one at a time and passes each to the queue's handler, until
 * the shared counter reaches zero or the scope is cancelled.
 */
package app.core

import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicInteger

class ChannelConsumer(
    private val queue: TaskQueue
) {

    suspend fun run() {
        // The counter must be positive on entry, because the loop only stops when a decrement
        // lands exactly on zero.
        check((queue.counter as AtomicInteger).get() > 0)
        while (true) {
            queue.scope.coroutineContext.ensureActive()

            val task = (queue.lock as MessageChannel).receive()
            queue.handler(task)
            if ((queue.counter as AtomicInteger).decrementAndGet() == 0) break
        }
    }
}
