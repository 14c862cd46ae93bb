package app.core

object BuildConfig {
    /** A release build: events are sent, not only logged. */
    const val IS_DEBUG = false
}
