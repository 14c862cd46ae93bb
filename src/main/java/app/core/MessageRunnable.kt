package app.core

/** A message handed to a background thread; kind 3 is [AsyncLogger]'s: the message is logged. */
class MessageRunnable(private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        AppLog.logger.tag("AsyncLogger").d(message)
    }
}
