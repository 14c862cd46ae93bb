package app.core

import java.lang.ref.WeakReference

/**
 * Whether the device is online, kept for an owner that is held weakly: [NetworkMonitor] sets
 * [isConnected] while the owner lives and calls [release] once it is gone, which shuts the
 * network watch down.
 */
class NetworkResultHolder(owner: Any, @JvmField var monitor: ConnectivityChecker? = null) {
    @JvmField
    val callbackRef = WeakReference(owner)

    @Volatile
    @JvmField
    var isConnected = true

    fun release() {
        monitor?.shutdown()
        monitor = null
    }
}
