/*
 * Sends each message straight to the LoggerHolder instance; a second path can queue a
 * MessageRunnable on one shared single-thread executor, where tasks run in submission order.
 */
package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class AsyncLogger {
    companion object {
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun log(msg: String) {
            val logger = LoggerHolder.instance
            logger.log(msg)

            if ("1.1.7".contains("test", false) || "1.1.7".contains("debug", false)) {
                val task = MessageRunnable(msg, 3)
                executor.execute(task)
            }
        }
    }
}
