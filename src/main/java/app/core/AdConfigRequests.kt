package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.Gson
import com.lanbelor.ads.bidding.BestPriceCache
import com.lanbelor.ads.config.limit.LimitManager
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.network.AmberAdApi
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.RequestListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/*
 * The requests of AdConfigManager: the placements' config ({domain0}/Api/getConfigList/?) and the
 * limit strategy ({domain1}/adcontrol.php), with the device and app parameters both carry.
 */

/** The parameters of the config and limit requests ([kind] 11), filled by AdConfigManager. */
class AdRequestParams(val kind: Int) {
    lateinit var params: MutableMap<String, String>
    lateinit var context: Context

    /** A copy of the parameters with the current network and ids, for one request. */
    fun createBaseParams(): HashMap<String, String> {
        val map = HashMap(params)
        map["ad_app_net_status"] = NetworkTypes.getNetTypeName(context) ?: "none"
        map["ad_app_new_uid"] = com.renrafen.lib.device.DeviceId.getDeviceId(context) ?: ""
        map["lib_ad_id"] = AdTrackingConfig.getAdvertisingId(context)
        map["limit_ad_tracking"] = AdTrackingConfig.limitAdTrackingEnabled.toString()
        return map
    }
}

/** The kind of the active network: "wifi", "mobile", "other", or null without one. */
object NetworkTypes {
    /** The same kind for the ad reports; "none" without a network. */
    @JvmStatic
    fun getNetStatus(context: Context): String = getNetTypeName(context) ?: "none"

    @JvmStatic
    fun getNetTypeName(context: Context): String? = try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        when {
            caps == null -> null
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    } catch (e: Exception) {
        null
    }
}

/** The ad config API on the config host ({domain0}). */
object AdApiProvider {
    @JvmStatic
    fun getAdApi(): AmberAdApi = Retrofit.Builder()
        .baseUrl(GlobalConfig.getInstance().domainConfig.getDomainUrl(0) + "/")
        .client(com.renrafen.lib.net.NetManager.getInstance().getSharedHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AmberAdApi::class.java)
}

/**
 * The config response ([kind] 2): a config with controllers is stored (ad_data_json) with its
 * time and becomes the cached config; any other answer leaves the cached one. The result is
 * reported and the manager may fetch again.
 */
class AdSortCallback(val kind: Int, val manager: AdConfigManager, val tracker: AdConfigLoadTracker) : Callback<AdRequestData> {
    private val startTime = SystemClock.elapsedRealtime()

    override fun onResponse(call: Call<AdRequestData>, response: Response<AdRequestData>) {
        tracker.loadTime = SystemClock.elapsedRealtime() - startTime
        val data = response.body()
        val parsed = if (response.isSuccessful) manager.parseConfigure(data) else null
        if (parsed == null) {
            finish(false, data, "config_invalid_" + response.code())
            return
        }
        tracker.success = true
        val context = manager.context
        WeatherUtils.getPreferencesEditor(context)
            .putString("ad_data_json", Gson().toJson(data))
            .putLong("update_ad_data_time", System.currentTimeMillis())
            .apply()
        synchronized(manager) {
            manager.adConfigCache = parsed
        }
        BestPriceCache.instance.savePrices(parsed)
        finish(true, data, null)
    }

    override fun onFailure(call: Call<AdRequestData>, t: Throwable) {
        tracker.loadTime = SystemClock.elapsedRealtime() - startTime
        finish(false, null, t.javaClass.simpleName)
    }

    private fun finish(parseSuccess: Boolean, data: AdRequestData?, reason: String?) {
        manager.adDataFetching = false
        AdLogger.logInfo("广告配置请求结果：$parseSuccess ${reason ?: ""}")
        try {
            tracker.reportLoadResult(parseSuccess, data, reason)
        } catch (e: Exception) {
            AdLogger.logError("report ad config result failed", e)
        }
    }
}

/** The limit strategy response: stored and applied; the manager may fetch again. */
class ConfigRequestListener(val manager: AdConfigManager) : RequestListener {
    override fun onSuccess(result: String) {
        manager.limitStrategyFetching = false
        if (!TextUtils.isEmpty(result)) {
            LimitManager.getInstance(manager.context).updateStrategy(result, true)
        }
    }

    override fun onFailure(error: Exception) {
        manager.limitStrategyFetching = false
        AdLogger.logWarning("广告禁用策略请求失败：$error")
    }
}
