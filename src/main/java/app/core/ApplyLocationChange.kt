/*
 * Saves the given location through the editing activity's view model, confirms the change with a
 * short toast, then closes that activity.
 */
package app.core

import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.location.model.GeoLocation

class ApplyLocationChange(
    private val activity: EditLocationActivity,
    private val location: GeoLocation,
    private val callback: UiMarker
) {
    suspend fun apply() {
        activity.viewModel.updateLocation(location)
        Toast.makeText(activity, activity.getString(R.string.you_have_changed_your_location), Toast.LENGTH_SHORT).show()
        // Closing comes last, after the update call has returned and the toast is queued.
        activity.finish()
    }
}
