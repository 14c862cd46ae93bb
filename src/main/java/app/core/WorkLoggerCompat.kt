package app.core

/** Logs an error with its throwable (the name the network trackers call [WorkLogger.logError] by). */
fun WorkLogger.logErrorWithThrowable(tag: String, message: String, error: Throwable) = logError(tag, message, error)
