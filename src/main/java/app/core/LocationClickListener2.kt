/*
 * Handles clicks on location list rows by reading the item bound to the adapter scope and passing
 * it to the edit-location activity. The two constructors take the same arguments in opposite order
 * and set kind: activity first gives kind 1, scope first gives kind 0.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.location.EditLocationActivity

// The constructor's argument order selects the click behaviour.
class LocationClickListener2 : View.OnClickListener {
    val kind: Int
    val activity: EditLocationActivity
    val adapterScope: AdapterScope

    constructor(activity: EditLocationActivity, adapterScope: AdapterScope) {
        kind = 1
        this.activity = activity
        this.adapterScope = adapterScope
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 passes the location of a success or no-permission item together with the
                // item itself; any other bound item is ignored.
                val isSuccess = adapterScope.boundItem() is LocationSuccess
                if (isSuccess) {
                    val item = adapterScope.boundItem()
                    activity.handleItemClick((item as LocationSuccess).location, adapterScope.boundItem() as UiMarker)
                } else if (adapterScope.boundItem() is NoPermissionState) {
                    val item = adapterScope.boundItem()
                    activity.handleItemClick((item as NoPermissionState).location, adapterScope.boundItem() as UiMarker)
                }
            }
            else -> {
                // Kind 1 passes no location, only the bound item.
                val marker = adapterScope.boundItem() as UiMarker
                activity.handleItemClick(null, marker)
            }
        }
    }

    constructor(adapterScope: AdapterScope, activity: EditLocationActivity) {
        kind = 0
        this.adapterScope = adapterScope
        this.activity = activity
    }
}
