package app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig

/**
 * The report of one ad's events: the ad's ids and step, its times (request, fill, impression,
 * click), and the events themselves, sent to the ad log server ({domain1}/adslog.php) and, for the
 * events that count, to the analytics platforms.
 */
class AdNetworkInfo(@JvmField val owner: AbstractAdAdapter, activity: Activity?) {
    @JvmField
    val context: Context = activity?.applicationContext ?: GlobalConfig.getInstance().globalContext

    @JvmField
    val params = HashMap<String, String>()

    @JvmField
    var eventName: String? = null

    /** 1 native, 2 interstitial, 3 banner, 4 rewarded, 5 other: the prefix of the event names. */
    @JvmField
    val adFlag: Int = when (owner.adType) {
        1 -> 1
        3 -> 2
        2 -> 3
        4 -> 4
        else -> 5
    }

    @JvmField
    var requestTime = System.currentTimeMillis()

    @JvmField
    var filledTime = 0L

    @JvmField
    var impressionTime = 0L

    @JvmField
    var clickTime = 0L

    /** The ad's ids, type and step, under the keys ImpressionEventInfo reads. */
    fun fillAdInfo(map: MutableMap<String, String>) {
        val config = owner.adConfig
        map["ad_unique_id"] = owner.requestId + "_" + config.index
        map["ad_step"] = config.index.toString()
        map["ad_load_method"] = config.loadMethod.toString()
        map["ad_type"] = config.adType.toString()
        map["ad_platform"] = config.versionCode.toString()
        map["ad_amber_app_id"] = config.adUnitName ?: ""
        map["ad_unit_id"] = config.amberPlacementId ?: ""
        map["ad_sdk_app_id"] = config.appId ?: ""
        map["ad_placement_id"] = config.unitId ?: ""
    }

    fun fillExtraInfo(map: MutableMap<String, String>) {
        if (owner.adConfig.ecpm > 0) {
            map["ad_ecpm"] = owner.adConfig.ecpm.toString()
        }
    }

    /**
     * Sends the event to the ad log server; [toAnalytics] sends it to the analytics platforms too.
     */
    fun report(name: String?, map: Map<String, String>, toAnalytics: Boolean) {
        if (name == null) return
        EventReporter.report(context, name, map)
        if (toAnalytics) {
            val bundle = Bundle()
            for ((key, value) in map) {
                bundle.putString(key, if (value.length > 99) value.substring(0, 98) else value)
            }
            AdEventTracker.trackAdEvent(name, false, bundle)
        }
    }

    /** The load's result: "<flag>_ad_load" with the time from request to fill. */
    fun reportLoad(success: Boolean) {
        val map = HashMap(WeatherIconMapper.baseParams(context))
        fillAdInfo(map)
        map["result"] = success.toString()
        if (success) {
            map["ad_re_time"] = (filledTime - requestTime).toString()
        }
        report(prefix() + "_ad_load", map, false)
    }

    fun reportClose(reason: String) {
        val map = HashMap(WeatherIconMapper.baseParams(context))
        fillAdInfo(map)
        map["reason"] = reason
        if (impressionTime > 0) {
            map["duration"] = (System.currentTimeMillis() - impressionTime).toString()
        }
        report(prefix() + "_ad_close", map, false)
    }

    private fun prefix() = when (adFlag) {
        1 -> "n"
        2 -> "i"
        3 -> "b"
        4 -> "r"
        else -> "f"
    }
}
