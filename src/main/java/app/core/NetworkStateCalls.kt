package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** NetworkUtils.kt's helpers in the static form NetworkStates calls them by. */
object NetworkUtils {
    fun getCapabilities(connectivityManager: ConnectivityManager, network: Network?): NetworkCapabilities? =
        connectivityManager.getCapabilities(network)

    fun hasCapability(capabilities: NetworkCapabilities, capability: Int): Boolean =
        capabilities.hasCapability(capability)
}

/** The active network, as WorkManager's network tracker reads it (its getActiveNetworkCompat). */
object ActiveNetworks {
    fun getActiveNetwork(connectivityManager: ConnectivityManager): Network? = connectivityManager.activeNetwork
}
