package app.core

object BuildConfig {
    /** A release build: events are sent, not only logged. */
    const val IS_DEBUG = false

    @JvmStatic
    fun isDebug(): Boolean = IS_DEBUG
}

/** The build's flags, as the start-up reads them. */
typealias AppEnv = BuildConfig
