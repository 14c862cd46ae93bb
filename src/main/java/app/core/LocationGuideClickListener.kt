/*
 * Handles a click on the location permission guide screen. Action type 0 closes the screen. Any
 * other value logs an analytics event and opens CheckBackActivity through the activity's
 * permission launcher, so the result returns there.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity

class LocationGuideClickListener(private val activity: LocationPermissionGuideActivity, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                activity.finish()
            }
            else -> {
                // When the "from" extra is missing, the event records an empty string.
                AppContainer2.analytics.logEvent("sys_loc_teach_got", Pair("from", activity.intent.getStringExtra("from").orEmpty()))
                val intent = Intent(activity, CheckBackActivity::class.java)
                intent.putExtra("type", "location")
                activity.permissionLauncher.launch(intent)
            }
        }
    }
}
