/*
 * Reports whether the active network is connected, using the deprecated activeNetworkInfo.
 */
package com.renrafen.lib.net

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {

    /**
     * True when the active network is connected.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetAvailable(context: Context?): Boolean {
        // A null context, a service that is not a ConnectivityManager, or no active network all
        // give false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
