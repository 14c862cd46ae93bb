package x

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/*
 * The ad SDK's classes under the names of its x.* files (SortAlgorithmCore, CloudSmithAdLoader,
 * DynamicBidFactor).
 */

typealias AdController = app.core.BaseAdController

typealias BaseAdController = app.core.BaseAdController

/** The ad SDK's log. */
object AdLog {
    @JvmStatic
    fun d(message: String) = app.core.AdLogger.logDebug(message)

    @JvmStatic
    fun e(message: String, error: Exception?) = app.core.AdLogger.logError(message, error)
}

/** Remote Config as the ad SDK reads it: the app's one instance. */
object RemoteConfig {
    /** The instance needs no set-up before a read. */
    @JvmStatic
    fun prepare() {
    }

    @JvmStatic
    fun instance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
