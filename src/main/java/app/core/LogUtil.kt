/*
 * Forwards one message to the shared TreeLogger through a static call.
 */
package app.core

object LogUtil {
    /**
     * Static so Java callers need no INSTANCE; null passes through unchanged.
     */
    @JvmStatic
    fun log(message: String?) = TreeLogger.shared.log(message)
}
