/*
 * Handles clicks on the permission screen; the constructor's mode chooses the action. Mode 0
 * records a back event and finishes the activity. Mode 1 records the location dialog event and
 * launches the location permission request. Any other mode handles notifications: on API 33 and
 * above it either opens CheckBackActivity or requests POST_NOTIFICATIONS. Below 33 it always opens
 * CheckBackActivity. Each path records its event before launching anything.
 */
package app.core

import android.content.Intent
import android.os.Build
import android.view.View
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.me.PermissionActivity

class PermissionClickListener(
    private val activity: PermissionActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> { // Back
                Analytics2.logEvent(AppContainer.analytics, "me_permission_back")
                activity.finish()
            }

            1 -> { // Location
                AppContainer.analytics.trackEvent("sys_loc_dialog", "from" to "me")
                val permissions = AndroidUtilsMe.locationPermissions
                activity.locationSettingsLauncher.launch(permissions)
            }

            else -> { // Notification
                val resultLauncher = activity.permissionResultLauncher

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older releases
                // cannot request it and go straight to the screen.
                if (Build.VERSION.SDK_INT >= 33) {
                    // When the system says to show a rationale, the code opens the
                    // CheckBackActivity screen instead of requesting the permission again.
                    if (AndroidUtilsMe.shouldShowPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                        NotificationPermissionTracker.trackOpenSettings(
                            NotificationPermissionTracker.buildParams(activity, null)
                        )
                        val intent = Intent(activity, CheckBackActivity::class.java)
                        intent.putExtra("type", "notification")
                        resultLauncher.launch(intent)
                    } else {
                        NotificationPermissionTracker.trackRequest(
                            NotificationPermissionTracker.buildParams(activity, null),
                            false
                        )
                        val launcher = activity.notificationSettingsLauncher
                        // If the launcher is null, the request event has been recorded but nothing
                        // is launched.
                        if (launcher != null) {
                            launcher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    }
                } else {
                    NotificationPermissionTracker.trackOpenSettings(
                        NotificationPermissionTracker.buildParams(activity, null)
                    )
                    // The result of this screen comes back through permissionResultLauncher, the
                    // same launcher used on API 33 and above.
                    val intent = Intent(activity, CheckBackActivity::class.java)
                    intent.putExtra("type", "notification")
                    resultLauncher.launch(intent)
                }
            }
        }
    }
}
