/*
 * Keeps a map of bid factors parsed from the remote config key lib_ad_dynamic_bid_factor. The map
 * is loaded when the object is first used and again on each refreshFactors or loadConfig call, and
 * factors returns the current map.
 */
package com.lanbelor.ads.applovin.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import x.AdLog
import x.RemoteConfig

object DynamicBidFactor {

    var lastConfigJson: String? = null
    var bidFactors: Map<String, Double> = emptyMap()

    /** The factors and their refresh under the names of the SDK's other copies (DynamicBidFactors). */
    val factors: Map<String, Double>
        get() = bidFactors

    @JvmStatic
    fun refreshFactors() = loadConfig()

    init {
        loadConfig()
    }

    @JvmStatic
    fun loadConfig() {
        RemoteConfig.prepare()
        val json = RemoteConfig.instance().getString("lib_ad_dynamic_bid_factor")
        // Parsing runs only when the string has changed. If the string is empty or fails to parse,
        // the previous map stays, but lastConfigJson is already updated, so the same string is not
        // parsed again.
        if (lastConfigJson != json) {
            lastConfigJson = json
            AdLog.d("DynamicBidFactor ==> json config: $lastConfigJson")
            if (lastConfigJson?.isEmpty() == true) {
                AdLog.e("DynamicBidFactor ==> config json is empty", null)
                return
            }

            try {
                bidFactors = Gson().fromJson(
                    lastConfigJson,
                    object : TypeToken<Map<String, Double>>() {}.type
                )
            } catch (e: Exception) {
                AdLog.e("DynamicBidFactor ==> ERROR json format: ${e.message}", null)
            }
        }
    }

}
