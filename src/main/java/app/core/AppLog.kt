package app.core

/** The app's logger, as [LoggerHolder] holds it. */
object AppLog {
    @JvmField
    val logger: TreeLogger = TreeLogger.shared

    @JvmField
    val tree: TreeLogger = TreeLogger.shared

    @JvmStatic
    fun d(message: String?) = logger.d(message)
}
