/*
 * A network callback that reacts to the first available network by asking the ad SDK to gather
 * consent with argument 0. It then unregisters itself through the static instance, so later
 * networks get no response. A lost network is only logged, and capability changes are ignored.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl

class NetworkReceiver: ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AdLogger.logInfo("network Available :$network")
        AmberAdSdkImpl.getInnerInstance().gatherConsentAndShowFormWhenRequestAd(0)
        val context: Context = AmberAdSdk.getInstance().context
        try {
            // Only the callback stored in instance is unregistered. When instance is null, nothing
            // is unregistered and the field is simply cleared.
            instance?.let {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(it)
                AdLogger.logInfo("AmberAdNetworkCallback unregisterNetwork success")
            }
            instance = null
        } catch (e: Exception) {
            AdLogger.logError("unregisterNetwork error.", e)
        }
    }

    override fun onLost(network: Network) {
        AdLogger.logInfo("network onLost :$network")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
    }

    companion object {
        @JvmField
        var instance: NetworkReceiver? = null
    }
}
