/*
 * Tells whether work requiring a metered network is affected by the current network state.
 * matchesWorkSpec picks the work, and matchesState checks the state that the tracker reports.
 */
package app.core

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec
import app.core.WorkLogger as Tracer

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun matchesState(value: NetworkState): Boolean {
        // Below API 26 only connectivity is checked. From API 26 on, a connected metered network
        // is the only state that returns false.
        return if (Build.VERSION.SDK_INT < 26) {
            Tracer.getInstance()
            !value.isConnected
        } else {
            !value.isConnected || !value.isMetered
        }
    }

    companion object {
        private val TAG: String = Tracer.createTag("NetworkMeteredCtrlr")
    }
}
