/*
 * Handles the outcome of a permission request started from the permission activity, taking a
 * location path or a notification path according to the mode fixed at construction. Both paths
 * first report the permission state and refresh the activity's permission display, then record the
 * result in analytics.
 */
package app.core

import android.content.Intent
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import kotlin.Unit
import app.core.PermissionStateReporter as CommonExtensions

class PermissionResultCallback(val activity: PermissionActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(permissionGroup: Any?) {
        when (mode) {

            // Mode 0 is the location result; every other mode is handled as the notification
            // result.
            0 -> {
                CommonExtensions.reportState()
                activity.updatePermissionState()
                // The cast requires a SplashRequest; any other argument, including null, throws
                // ClassCastException here.
                val isAllowed = PermissionResults.describeLocationAccuracy(permissionGroup as SplashRequest)
                AppContainer.analytics.trackEvent("sys_loc_result", "from" to "me", "is_allowed" to isAllowed)

                // Any result other than GRANT_FINE opens the location guide screen, tagged as
                // coming from this page.
                if (permissionGroup != SplashRequest.GRANT_FINE) {
                    activity.startActivity(Intent(activity, LocationPermissionGuideActivity::class.java).also {
                        it.putExtra("from", "me")
                    })
                }
            }

            else -> {
                CommonExtensions.reportState()
                PushManager.init(activity, false)
                activity.updatePermissionState()
                NotificationPermissionTracker.reportSysNotiResultValue(
                    NotificationPermissionTracker.getPageSource(activity, null), PermissionResults.describeAllowState(permissionGroup as SplashRequest), false
                )
            }
        }
    }
}
