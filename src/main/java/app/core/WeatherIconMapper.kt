/*
 * Builds the string map of app and device parameters that goes with ad reports, read from the
 * package, the version helper, the device id and the ad SDK instance. buildParams and
 * createEventMap are other names for baseParams, and each call returns a new map. lastClickTime is
 * a separate shared timestamp that this object only holds.
 */
package app.core

import android.content.Context
import android.os.Build
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.device.DeviceId

/** The app and device parameters every ad report carries (the ad SDK's base parameters). */
object WeatherIconMapper {
    /** When the last accepted row click happened (ThrottledClickListener's shared 500 ms window). */
    @JvmField
    var lastClickTime: Long = 0L

    @JvmStatic
    fun baseParams(context: Context): HashMap<String, String> {
        // Since the map is new on each call, a caller can add its own keys without changing
        // another caller's map.
        val params = HashMap<String, String>()
        params["ad_app_pkg"] = context.packageName
        params["ad_app_ver"] = getAppVersion(context)
        params["ad_app_code"] = getAppCode(context)
        params["ad_app_os"] = "" + Build.VERSION.RELEASE
        // A missing device id or app id is stored as "", so no value in the map is null.
        params["ad_app_new_uid"] = DeviceId.getDeviceId(context) ?: ""
        params["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString()
        params["ad_amber_app_id"] = AmberAdSdk.getInstance().appID ?: ""
        return params
    }

    @JvmStatic
    fun buildParams(context: Context): HashMap<String, String> = baseParams(context)

    @JvmStatic
    fun createEventMap(context: Context): HashMap<String, String> = baseParams(context)

    @JvmStatic
    fun getAppCode(context: Context): String = AppVersionUtils.getVersionCode(context).toString()

    @JvmStatic
    fun getAppVersion(context: Context): String = AppVersionUtils.getVersionName(context).toString()
}
