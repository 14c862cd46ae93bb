/*
 * Reports the device's default network state for a constraint tracker: starting registers one
 * callback for default-network changes, stopping unregisters that same callback, and getState
 * queries ConnectivityManager directly. The manager and callback are created once in the
 * constructor, so every start and stop pair works on one callback instance.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.core.WorkLogger as Tracer

class NetworkConstraintTracker(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<NetworkState>(context, taskExecutor) {

    val connectivityManager: ConnectivityManager

    val networkCallback: NetworkStateCallback

    init {
        // A null service makes this cast throw, so construction fails.
        val systemService = appContext.getSystemService("connectivity")
        this.connectivityManager = systemService as ConnectivityManager
        this.networkCallback = NetworkStateCallback(this, 1)
    }

    override fun stopTracking() {
        try {
            Tracer.getInstance()
            // Unregistering a callback that is not registered throws IllegalArgumentException;
            // that and SecurityException are logged rather than passed to the caller.
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback)
        } catch (e: IllegalArgumentException) {
            Tracer.getInstance()
                .logErrorWithThrowable(NetworkStates.TAG, "Received exception while unregistering network callback", e)
        } catch (e: SecurityException) {
            Tracer.getInstance()
                .logErrorWithThrowable(NetworkStates.TAG, "Received exception while unregistering network callback", e)
        }
    }

    override fun startTracking() {
        try {
            Tracer.getInstance()
            // Registration errors, such as a SecurityException when network-state permission is
            // missing, are logged and tracking stays off.
            this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback)
        } catch (e: IllegalArgumentException) {
            Tracer.getInstance()
                .logErrorWithThrowable(NetworkStates.TAG, "Received exception while registering network callback", e)
        } catch (e: SecurityException) {
            Tracer.getInstance()
                .logErrorWithThrowable(NetworkStates.TAG, "Received exception while registering network callback", e)
        }

    }

    override fun getState(): NetworkState {
        return NetworkStates.queryNetworkState(this.connectivityManager)
    }
}
