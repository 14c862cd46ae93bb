package app.core

/**
 * What App's stage 1 gives the ad SDK: the SDK's app id, the platform creators by platform id (each
 * under both of its ids), debug mode and the init listener.
 */
class AdSdkConfig {
    var creators: MutableMap<Int, AdPlatformCreator> = LinkedHashMap()
    var enabled = false
    var appId: String? = null
    var debug = false
    var listener: Any? = null
}

/** The app's listener of the ad SDK's init, set on [AdSdkConfig.listener]; it has no callback of its own. */
object AdInitListener
