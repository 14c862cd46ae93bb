/*
 * Waits for the grant named by the intent's "type" extra, then restarts the activity with the same
 * intent. Each pass checks three cases: notification (posting permission from API 33 up, plus
 * notifications enabled), "fsi" full-screen intent access, and "location" fine location. The first
 * match removes the extra, relaunches and stops the loop. If nothing ever matches, the coroutine
 * returns without relaunching.
 */
package app.core

import android.os.Build
import com.elteren.news.radar.ui.CheckBackActivity
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.ContextCompat

class IntentPollCoroutine(
    private val activity: CheckBackActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Poll every 500 ms, at most 120 times, until the requested permission is granted
        var i = 0
        while (i < 120) {
            if (activity.intent.getStringExtra("type") == "notification"
                && (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0)
                && NotificationManagerCompat.from(activity).areNotificationsEnabled()
            ) {
                activity.intent.removeExtra("type")
                activity.startActivity(activity.intent)
                break
            }

            if (activity.intent.getStringExtra("type") == "fsi" && AndroidUtilsMe.canUseFullScreenIntent(activity)) {
                activity.intent.removeExtra("type")
                activity.startActivity(activity.intent)
                break
            }

            if (activity.intent.getStringExtra("type") == "location" && AndroidUtilsMe.hasFineLocationPermission(activity)) {
                activity.intent.removeExtra("type")
                activity.startActivity(activity.intent)
                break
            }

            // With 120 passes of 500 ms each, the wait ends after about 60 seconds.
            delay(500L)
            i++
        }
    }
}
