package app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * Reads one Remote Config value. The first argument names the instance the caller had in mind
 * ("getInstance(...)"): there is one, FirebaseRemoteConfig.getInstance().
 */
object ConfigReader {
    @JvmStatic
    fun valueOf(instance: String, key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfig.getInstance().getValue(key)

    @JvmStatic
    fun read(instance: String, key: String): FirebaseRemoteConfigValue = valueOf(instance, key)

    @JvmStatic
    fun getValue(instance: String, key: String): FirebaseRemoteConfigValue = valueOf(instance, key)
}

typealias ConfigValues = ConfigReader

typealias RemoteConfigHelper = ConfigReader

typealias RemoteConfigValues = ConfigReader
