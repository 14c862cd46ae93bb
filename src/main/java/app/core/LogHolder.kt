package app.core

/** The app's logger, as [LoggerHolder] holds it. */
object LogHolder {
    @JvmField
    val tree: TreeLogger = TreeLogger.shared
}
