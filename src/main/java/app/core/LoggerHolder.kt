package app.core

/** The app's logger under the names its callers use. */
object LoggerHolder {
    @JvmField
    val logger: TreeLogger = TreeLogger.shared

    @JvmField
    val instance: TreeLogger = TreeLogger.shared

    @JvmField
    val tree: TreeLogger = TreeLogger.shared

    @JvmStatic
    fun d(message: String?) = logger.d(message)
}
