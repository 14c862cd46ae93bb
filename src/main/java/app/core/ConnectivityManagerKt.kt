/*
 * Forwards a network callback to registerDefaultNetworkCallback on this ConnectivityManager.
 */
package app.core

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    registerDefaultNetworkCallback(networkCallback)
