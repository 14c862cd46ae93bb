/*
 * Collects one ad-config load attempt and reports it twice: an event map goes to AdEventTracker
 * and EventReporter under ad_config_load_time, then a Bundle goes to lib_ad_config_result. Callers
 * set success and loadTime before calling reportLoadResult, and elapsed time is counted from
 * construction.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.renrafen.lib.statistical.Utils
import com.lanbelor.ads.data.AdRequestData
import app.core.NetworkTypes as DrawableLoader
import app.core.EventReporter as EventDistributor

class AdConfigLoadTracker(context: Context) {
    var success = false
    var loadTime: Long = 0
    private val context = context
    private val startTime = SystemClock.elapsedRealtime()
    private val netTypeName = DrawableLoader.getNetTypeName(context)
    private val firstSend: Boolean

    init {
        val preferences = WeatherUtils.getAdPreferences(context)
        firstSend = preferences.getBoolean("ad_config_statistical_need_send", true)
        // The preference defaults to true and is written false here, so only the first tracker
        // built while it is unset or true reports firstSend as true; later ones read false.
        if (firstSend) {
            WeatherUtils.getPreferencesEditor(context).putBoolean("ad_config_statistical_need_send", false).apply()
        }
    }

    fun reportLoadResult(parseSuccess: Boolean, data: AdRequestData?, reason: String?) {
        val hashMap = WeatherIconMapper.createEventMap(context)
        hashMap.put("isSuccess", success.toString())
        hashMap.put("firstSend", firstSend.toString())
        // On success, totalTime is the time elapsed since this object was built; on failure the
        // reason goes in instead, with null sent as an empty string.
        if (success) {
            hashMap.put("load_time", loadTime.toString())
            hashMap.put("totalTime", (SystemClock.elapsedRealtime() - startTime).toString())
        } else {
            hashMap.put("load_time", loadTime.toString())
            hashMap.put("reason", reason ?: "")
        }
        AdEventTracker.trackAdEventWithFlags(4,
            "ad_config_load_time", Utils.map2Bundle(hashMap))
        EventDistributor.instance.distbModuleEvent(context, "ad_config_load_time", hashMap)
        val bundle = Bundle()
        bundle.putString("isSuccess", success.toString())
        bundle.putString("parseSuccess", parseSuccess.toString())
        bundle.putString("firstSend", firstSend.toString())
        bundle.putLong("load_time", loadTime)
        val configure = data?.configure
        val countryCode = configure?.ipCountry
        // The country code and network name are added to the bundle only when present, and an
        // empty country code is left out.
        val hasCountryCode = countryCode != null && countryCode.length > 0
        if (hasCountryCode) {
            bundle.putString("cc", countryCode)
        }
        if (netTypeName != null) {
            bundle.putString("net", netTypeName)
        }
        AdEventTracker.trackAdEvent("lib_ad_config_result", false, bundle)
    }
}
