package app.core

import kotlinx.coroutines.ensureActive

class ChannelConsumer(
    private val queue: TaskQueue
) {

    suspend fun run() {
        // Starting from zero, decrements never reach zero again, so the loop never exits.
        check(queue.counter.get() > 0)
        while (true) {
            queue.scope.coroutineContext.ensureActive()

            val task = queue.lock.receive()
            queue.handler(task)
            if (queue.counter.decrementAndGet() == 0) break
        }
    }
}
