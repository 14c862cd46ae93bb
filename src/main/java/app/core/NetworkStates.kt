/*
 * Builds a one-shot NetworkState snapshot from a ConnectivityManager with four flags: connected,
 * validated, metered and not roaming. Connectivity and roaming come from the active NetworkInfo.
 * Validation comes from the capabilities of the active network. Metering is read straight from the
 * manager. A SecurityException while reading capabilities is logged under the shared TAG and
 * treated as not validated.
 */
package app.core

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.constraints.NetworkState

abstract class NetworkStates {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.createTag("NetworkStateTracker")

        /**
         * Gets a snapshot [NetworkState] of the connectivity state of the current device.
         */
        @JvmStatic
        fun queryNetworkState(connectivityManager: ConnectivityManager): NetworkState {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // With no active network info, the device counts as not connected.
            val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
            var isValidated: Boolean
            try {
                val networkCapabilities = NetworkUtils.getCapabilities(
                    connectivityManager,
                    ActiveNetworks.getActiveNetwork(connectivityManager)
                )
                // Null capabilities also count as not validated.
                isValidated = networkCapabilities != null && NetworkUtils.hasCapability(
                    networkCapabilities,
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
            } catch (e: SecurityException) {
                WorkLogger.getInstance().logErrorWithThrowable(TAG, "Unable to validate active network", e)
                isValidated = false
            }

            val metered = connectivityManager.isActiveNetworkMetered
            // With no active network info this is false, so a missing network reports roaming
            // rather than not roaming.
            val notRoaming = activeNetworkInfo != null && !activeNetworkInfo.isRoaming
            return NetworkState(
                isConnected,
                isValidated,
                metered,
                notRoaming
            )
        }
    }
}
