/*
 * Keeps a map of bid factors parsed from the remote config key lib_ad_dynamic_bid_factor. The map
 * loads when the companion is first used and again on each refreshFactors call. Parsing runs only
 * when the JSON text differs from the last text seen.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class DynamicBidFactor {

    companion object {
        private var lastConfigJson: String? = null

        var factors: Map<String, Double> = emptyMap()
            private set

        init {
            refreshFactors()
        }

        fun refreshFactors() {
            AppUtils.fetchConfigIfStale()
            val newConfigJson = AppUtils.ensureConfigFetched().getString("lib_ad_dynamic_bid_factor")
            if (lastConfigJson != newConfigJson) {
                lastConfigJson = newConfigJson
                AdLogger.logInfo("DynamicBidFactor ==> json config: $lastConfigJson")
                // The empty text is already stored as last seen, so it is not logged again until
                // the config changes, and factors keep their previous value.
                if (lastConfigJson?.isEmpty() == true) {
                    AdLogger.logError("DynamicBidFactor ==> config json is empty", null)
                    return
                }
                try {
                    factors = Gson().fromJson(
                        lastConfigJson,
                        object : TypeToken<Map<String, Double>>() {}.type
                    )
                } catch (e: Exception) {
                    // On malformed JSON, factors stay unchanged, and the same bad text is not
                    // parsed again.
                    AdLogger.logError("DynamicBidFactor ==> ERROR json format: ${e.message}", null)
                }
            }
        }
    }
}
