package app.core

/** An AndroidX startup initializer of any result type, as AppStore's component discovery builds them. */
typealias StartupInitializer = androidx.startup.Initializer<*>
