package app.core

/**
 * The default uncaught-exception handler: the crash is written and reported, then handed to the
 * handler that was there before.
 */
class CrashHandler(
    private val reporter: CrashReporter,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        reporter.writeCrash(thread, e)
        reporter.report(e)
        previous?.uncaughtException(thread, e)
    }
}
