package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * A network callback whose role the kind picks. Kind 0 reports networks coming and going to a
 * [NetworkMonitor] (which recomputes whether any network is online); kind 1 hands a changed or
 * lost default network on to a [NetworkConstraintTracker] as its new state.
 */
class NetworkStateCallback(@JvmField val owner: Any, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (kind == 0) NetworkMonitor.checkInternetAvailability(owner as NetworkMonitor, network, true)
    }

    override fun onLost(network: Network) {
        if (kind == 0) {
            NetworkMonitor.checkInternetAvailability(owner as NetworkMonitor, network, false)
        } else {
            val tracker = owner as NetworkConstraintTracker
            tracker.setState(NetworkStates.queryNetworkState(tracker.connectivityManager))
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (kind == 1) {
            val tracker = owner as NetworkConstraintTracker
            tracker.setState(NetworkStates.queryNetworkState(tracker.connectivityManager))
        }
    }
}
