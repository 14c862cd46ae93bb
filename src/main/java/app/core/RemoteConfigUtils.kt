package app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import x.RemoteConfig

/**
 * The app's Remote Config as the ad SDK's helpers read it: a fetch when the values are stale, then
 * the one instance (x.RemoteConfig, which needs no set-up before a read).
 */
object RemoteConfigUtils {
    @JvmStatic
    fun fetchConfigIfStale() = RemoteConfig.prepare()

    @JvmStatic
    fun ensureConfigFetched(): FirebaseRemoteConfig = RemoteConfig.instance()
}
