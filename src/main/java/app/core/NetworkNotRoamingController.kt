package app.core

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec

/** The constraint of work that needs a connected network that is not roaming. */
class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING

    /** Below API 24 roaming is not known, so only connectivity counts. */
    override fun matchesState(state: NetworkState): Boolean =
        if (Build.VERSION.SDK_INT < 24) !state.isConnected else !state.isConnected || !state.isNotRoaming
}
