/*
 * Inflates the sun rise/set layout into this ConstraintLayout and builds a LayoutBinding2 from its
 * children. The required ids are checked one at a time, each lookup nested inside the one before,
 * so the walk stops at the first id that is absent. If any lookup fails, init throws with that
 * id's resource name. Of the views found, only the two time text views and the SunRiseView are
 * passed to the binding, together with this root view; the other lookups only check that the view
 * exists.
 */
package info.garlalix.weather.ui.ui.sun

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.LayoutBinding2
import app.core.ViewLookup
import info.garlalix.weather.ui.R

class SunRiseSetView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    val binding: LayoutBinding2

    init {
        // Passing this as the root attaches the inflated children here, so every lookup below
        // searches those children.
        LayoutInflater.from(context).inflate(R.layout._layout_sun_rise, this)
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.sun_divider
        var inflated: LayoutBinding2? = null
        if (ViewLookup.findChildViewById(missingId, this) as ImageView? != null) {
            missingId = R.id.tv_sun_rise
            if (ViewLookup.findChildViewById(missingId, this) as TextView? != null) {
                missingId = R.id.tv_sun_rise_time
                val sunRiseTime = ViewLookup.findChildViewById(missingId, this) as TextView?
                if (sunRiseTime != null) {
                    missingId = R.id.tv_sun_set
                    if (ViewLookup.findChildViewById(missingId, this) as TextView? != null) {
                        missingId = R.id.tv_sun_set_time
                        val sunSetTime = ViewLookup.findChildViewById(missingId, this) as TextView?
                        if (sunSetTime != null) {
                            missingId = R.id.tv_sun_tag
                            if (ViewLookup.findChildViewById(missingId, this) as TextView? != null) {
                                missingId = R.id.v_sun
                                val sunRiseView = ViewLookup.findChildViewById(missingId, this) as SunRiseView?
                                if (sunRiseView != null) {
                                    // Reached only when all seven lookups succeed, so inflated
                                    // stays null on any earlier failure.
                                    inflated = LayoutBinding2(this, sunRiseTime, sunSetTime, sunRiseView, 11)
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, because each step sets it before
        // looking up.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

}
