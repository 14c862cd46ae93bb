/*
 * Singleton whose one override ignores its argument and passes APP_EVENTS, AppIndexLogging's tag
 * and a fixed message to a static call.
 */
package app.core

object AppIndexReporter : com.facebook.v {
    override fun a(it: com.facebook.C) {
        com.facebook.internal.a.c(com.facebook.E.APP_EVENTS, AppIndexLogging.tag(), "App index sent to FB!")
    }
}
