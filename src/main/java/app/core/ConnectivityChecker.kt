package app.core

/** Watches the device's networks until [shutdown]; [hasInternetNetwork] tells whether one reaches the internet. */
interface ConnectivityChecker {
    fun hasInternetNetwork(): Boolean

    fun shutdown()
}
