/*
 * Thin extension wrappers that forward to ConnectivityManager and NetworkCapabilities methods.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilities(network: Network?): NetworkCapabilities? =
        getNetworkCapabilities(network)

/**
 * A member always wins over an extension, so this body calls the platform method, not itself.
 */
fun NetworkCapabilities.hasCapability(i: Int): Boolean = hasCapability(i)

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) =
        unregisterNetworkCallback(networkCallback)
