package app.core

/**
 * What App's stage 1 gives the ad SDK: the SDK's app id, the platform creators by platform id (each
 * under both of its ids), debug mode and the init listener. The SDK reads the same values under
 * its own names: `platformCreators`, `logEnabled`, and `initTasks` (the listener, whose presence
 * has the SDK run the work left waiting for its init).
 */
class AdSdkConfig {
    var creators: MutableMap<Int, AdPlatformCreator> = LinkedHashMap()
    var enabled = false
    var appId: String? = null
    var debug = false
    var listener: Any? = null

    val platformCreators: MutableMap<Int, AdPlatformCreator>
        get() = creators

    val logEnabled: Boolean
        get() = debug

    var initTasks: Any?
        get() = listener
        set(value) {
            listener = value
        }

    /** Request tracking of the ad managers; App's start does not turn it on. */
    val requestTrackingEnabled: Boolean
        get() = false
}

/** The app's listener of the ad SDK's init, set on [AdSdkConfig.listener]; it has no callback of its own. */
object AdInitListener
