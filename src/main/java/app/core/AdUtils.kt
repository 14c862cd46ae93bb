/*
 * Builds the AdMob values used around ads: an anchored adaptive banner size from the screen width
 * in density-independent pixels, an AdRequest that may carry content URLs, and a revenue report
 * for a paid ad event. reportAdValue collects app, device and ad identifiers into a map, copies it
 * into a Bundle with long strings cut short, and logs that Bundle through AdValueReport. It then
 * adds the value, currency and precision to the map and sends it to AnalyticsReporter. The object
 * holds no state of its own and reads the GlobalConfig and AmberAdSdk singletons.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.lanbelor.ads.AmberAdSdk
import app.core.AdTrackingConfig as AdIdProvider

object AdUtils {
    @JvmStatic
    fun createBannerSize(context: Context): AdSize {
        // When the window manager service is unavailable, the metrics come from the context's
        // resources instead of the default display.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var metrics = DisplayMetrics()
        if (null != windowManager) {
            windowManager.defaultDisplay.getMetrics(metrics)
        } else {
            metrics = context.resources.displayMetrics
        }
        // Converts the width to dp: 1080 px at density 2.625 gives 411.43, which toInt on the next
        // line truncates to 411.
        val density = metrics.widthPixels / metrics.density
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, density.toInt())
    }

    /** The anchored adaptive banner size for the screen's width, as App's start names it. */
    @JvmStatic
    fun adaptive(context: Context): AdSize = createBannerSize(context)

    @JvmStatic
    fun reportAdValue(value: AdValue?, adEvents: AdEvents) {
        // A null value reports nothing, so neither the bundle event nor the analytics event is
        // sent.
        if (value == null) {
            return
        }
        val context = GlobalConfig.getInstance().globalContext
        val params: MutableMap<String, String?> = HashMap()
        params["ad_app_code"] = WeatherIconMapper.getAppCode(context)
        params["ad_app_ver"] = WeatherIconMapper.getAppVersion(context)
        params["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString()
        params["ad_app_new_uid"] = DeviceId.getDeviceId(context)
        params["ad_app_net_status"] = NetworkTypes.getNetStatus(context)
        params["ad_app_firebase_device_id"] = AdIdProvider.getFirebaseDeviceId()
        params["lib_ad_id"] = AdIdProvider.getAdId(context)
        params["ad_style"] = AdTypeNames.nameOf(adEvents.adType)
        params["ad_platform"] = adEvents.getPlatform().toString()
        params["ad_amber_app_id"] = adEvents.amberAppId
        params["ad_unit_id"] = adEvents.adUnitId
        params["ad_placement_id"] = adEvents.getPlacementId()
        params["ad_step"] = adEvents.getStep().toString()
        // Joins the load request id and the step with an underscore, so request "abc" at step 2
        // becomes "abc_2".
        params["unique_id"] = adEvents.getLoadInfo().requestId + "_" + adEvents.getStep()
        val adSource: AdSource = adEvents.adSource
        params["ad_load_method"] = adSource.loadMethod
        val micros = value.valueMicros
        val currencyCode = value.currencyCode
        val precisionType = value.precisionType
        val amberContext = GlobalConfig.getInstance().globalContext
        // The pair's first element becomes the reported double value and its second the currency;
        // the raw micros are passed in as a double.
        val actual = AdValueReport.convertCurrency("admob_value_pingback", micros.toDouble(), currencyCode)
        val eventValue = actual.first.toDouble()
        val currency = actual.second
        val bundle = Bundle()
        bundle.putDouble("value", eventValue)
        bundle.putString("currency", currency)
        bundle.putString("precision_type", precisionType.toString())
        val iterator: Iterator<String> = params.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            var p = params[key]
            // Strings longer than 99 characters keep only their first 98, so a 100-character id
            // becomes 98 characters while one of exactly 99 stays whole; null entries are put as
            // null.
            if (p != null && p.length > 99) {
                p = p.substring(0, 98)
            }
            bundle.putString(key, p)
        }
        AdValueReport.logEvent(12, "admob_value_pingback", bundle)
        // These entries are added only after the bundle loop, so the bundle carries the value as a
        // typed double while the map gets it as a string.
        params["value"] = eventValue.toString()
        params["currency"] = currency
        params["precision_type"] = precisionType.toString()
        // Exceptions from the analytics reporter are swallowed, so the bundle event logged above
        // stands even when this send fails.
        try {
            AnalyticsReporter.instance.report(amberContext, "admob_value_pingback", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun buildAdRequest(adInfo: AdInfo?): AdRequest {
        val builder = AdRequest.Builder()
        // Content URLs are attached only for non-test ads that have an AdInfo; otherwise an empty
        // request is built.
        if (!AmberAdSdk.getInstance().isTestAd && adInfo != null) {
            val urls1: List<String>? = adInfo.contentUrls
            if (urls1 != null) {
                val length = urls1.size
                if (length > 0) {
                    // A single URL becomes the content URL, and two or more become neighboring
                    // URLs capped at four, so six URLs pass only indices 0 to 3; an empty list
                    // adds nothing.
                    if (length == 1) {
                        AdLogger.logInfo("setContentUrl : " + urls1[0])
                        builder.setContentUrl(urls1[0])
                    } else {
                        var array = urls1.subList(0, Math.min(length, 4))
                        AdLogger.logInfo("setNeighboringContentUrls : $array")
                        builder.setNeighboringContentUrls(array)
                    }
                }
            }
        }
        return builder.build()
    }
}

typealias BannerAdSizes = AdUtils
