/*
 * Forwards a message, null included, to the shared tree logger.
 */
package app.core

object DebugLog {
    @JvmStatic
    fun log(message: String?) = TreeLogger.shared.log(message)
}
