/*
 * Sends the app's notification-permission analytics events and keeps the last-seen system
 * notification state, so that a change is reported only once. Notifications count as on only when
 * notifications are enabled for the app and, from Android 13 onward, POST_NOTIFICATIONS is also
 * granted. Both result reporters log sys_noti_result first and then call
 * updateNotificationSwitchState. That method compares the live state with
 * hasNotificationPermission, logs sys_noti_switch only when they differ, and then stores the new
 * state in preferences and in the field.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.weather.ui.ui.WeatherActivity
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat

object NotificationPermissionTracker {

    /**
     * 上次记录的系统通知权限状态，用于检测权限变化。
     * 初始值取自 lastHasNotificationPermission，默认值为当前实际权限状态；
     * 状态变化时由 [updateNotificationSwitchState] 上报 sys_noti_switch 并更新本字段。
     */
    @JvmField
    var hasNotificationPermission: Boolean = run {
        val preferences = LocationDataService.preferences
        val application = LocationDataService.application
        // The value is computed once, when the object is first used. If the preference was never
        // written, it matches the live state, so no switch is reported until the state later
        // changes.
        preferences.get(
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED) &&
                NotificationManagerCompat.from(application).areNotificationsEnabled(),
            "lastHasNotificationPermission"
        ) as Boolean
    }

    // ====== fsi_apply_page_click ======
    @JvmStatic
    fun trackFsiApplyPageClick(from: String, type: String) {
        LocationDataService.analytics.logEvent(
            "fsi_apply_page_click",
 "from" to from,
 "type" to type
        )
    }

    // ====== 辅助：获取当前页面 source ======
    /**
     * @param context  当前 Activity/Context
     * @param isPage   true = 页面，其他 = 弹窗
     */
    @JvmStatic
    fun getPageSource(context: Context, isPage: Boolean?): String {
        // 首次启动相关页面
        if (context is SplashActivity ||
            context is RegionAndLanguageActivity ||
            context is NewGuideLocationActivity ||
            context is NewPrivacyActivity) {
            // The splash, region and language, location guide and privacy screens all map to
            // first_start, whatever isPage is.
            return "first_start"
        }
        // ForYou (主页)
        if (context is MainActivity) {
            // An isPage of false or null both give the dialog variant.
            return if (isPage == true) "foryou_page" else "foryou_dialog"
        }
        // Overview
        if (context is SummaryActivity) {
            return if (isPage == true) "overview_page" else "overview_dialog"
        }
        // Weather (天气页)
        if (context is WeatherActivity) {
            return if (isPage == true) "weather_page" else "weather_dialog"
        }
        // Me (我的页)
        if (context is PermissionActivity) {
            return "me"
        }
        // Any other context, including one that is not an Activity, gives an empty source.
        return ""
    }

    // ====== noti_access_page ======
    @JvmStatic
    fun trackNotiAccessPage(from: String, frequency: Boolean) {
        // The frequency flag is logged as y or n under is_first. trackSysNotiDialog and both
        // sys_noti_result reporters send the same y or n under first_noti_page instead.
        val isFirst = if (frequency) "y" else "n"
        LocationDataService.analytics.logEvent(
            "noti_access_page",
 "from" to from,
 "is_first" to isFirst
        )
    }

    // ====== noti_access_page_no ======
    @JvmStatic
    fun trackNotiAccessPageNo(from: String, type: String, frequency: Boolean) {
        val isFirst = if (frequency) "y" else "n"
        LocationDataService.analytics.logEvent(
            "noti_access_page_no",
 "from" to from,
 "is_first" to isFirst,
 "type" to type
        )
    }

    // ====== sys_noti_dialog ======
    @JvmStatic
    fun trackSysNotiDialog(from: String, frequency: Boolean) {
        val isFirst = if (frequency) "y" else "n"
        LocationDataService.analytics.logEvent(
            "sys_noti_dialog",
 "from" to from,
 "first_noti_page" to isFirst
        )
    }

    // ====== sys_noti_page ======
    @JvmStatic
    fun trackSysNotiPage(from: String) {
        LocationDataService.analytics.logEvent(
            "sys_noti_page",
 "from" to from
        )
    }

    // ====== sys_noti_result ======
    @JvmStatic
    fun reportSysNotiResult(from: String, context: Context, frequency: Boolean) {
        // Below Android 13 there is no runtime notification permission, so only
        // areNotificationsEnabled decides the result.
        val hasPermission = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> true
            else -> false
        }
        // is_allowed is sent as the string true or false, not as a boolean.
        val isAllowed = if (hasPermission && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            "true"
        } else {
            "false"
        }

        val isFirst = if (frequency) "y" else "n"
        LocationDataService.analytics.logEvent(
            "sys_noti_result",
 "from" to from,
 "is_allowed" to isAllowed,
 "first_noti_page" to isFirst
        )

        // 同时检测权限切换状态，触发 sys_noti_switch 上报
        updateNotificationSwitchState(context)
    }

    /**
     * Logs isAllowed exactly as given. The switch check afterwards reads the real state from the
     * application context, so the two values can disagree.
     */
    @JvmStatic
    fun reportSysNotiResultValue(from: String, isAllowed: String, frequency: Boolean) {
        val isFirst = if (frequency) "y" else "n"
        LocationDataService.analytics.logEvent(
            "sys_noti_result",
 "from" to from,
 "is_allowed" to isAllowed,
 "first_noti_page" to isFirst
        )

        // 同时检测权限切换状态，触发 sys_noti_switch 上报
        updateNotificationSwitchState(LocationDataService.application)
    }

    // ====== sys_noti_switch ======
    @JvmStatic
    fun updateNotificationSwitchState(context: Context) {
        val hasPermission = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> true
            else -> false
        }
        val enabled = hasPermission && NotificationManagerCompat.from(context).areNotificationsEnabled()
        // With no change there is nothing to log or write. For example, a cached false and a live
        // false return here, while a cached true and a live false go on to log close.
        if (hasNotificationPermission == enabled) return

        val to = if (enabled) "open" else "close"
        LocationDataService.analytics.logEvent(
            "sys_noti_switch",
 "to" to to
        )
        val preferences = LocationDataService.preferences
        // The preference is written before the field is updated. Together they stop later calls,
        // and the next process start, from logging the same change again.
        PreferenceWriter.put(preferences.storage(), "lastHasNotificationPermission", enabled)
        hasNotificationPermission = enabled
    }
}
