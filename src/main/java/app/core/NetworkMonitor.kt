/*
 * The three untyped fields hold different objects depending on the constructor. The first
 * constructor sets them up for a ConnectivityManager-backed checker, the second for seven
 * androidx.work constraint controllers guarded by a private lock, and the third for an
 * adapter/fragment/container trio. Each method casts the fields to the types its role needs, so
 * calling it on an instance built for another role throws. All constraint methods synchronize on
 * lock and walk the same controller array. The connectivity queries scan every network for an
 * internet capability.
 */
package app.core

import android.animation.ValueAnimator
import android.animation.AnimatorListenerAdapter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.impl.model.WorkSpec
import app.core.WorkConstraintCheck as TrackerController
import java.util.ArrayList

// The fields hold different objects depending on the constructor used.
class NetworkMonitor : ConnectivityChecker {

    /**
     * Holds the constraint lock, the NetworkStateCallback, or the FragmentStateAdapter, depending
     * on the constructor.
     */
    var lock: Any? = null
    var connectivityManager: Any? = null
    var constraintControllers: Any? = null

    /**
     * checkInternetAvailability later casts target to NetworkResultHolder, and shutdown
     * unregisters the listener stored in lock.
     */
    constructor(source: ConnectivityManager?, target: Any?, listener: NetworkStateCallback?) {
        this.connectivityManager = source
        this.constraintControllers = target
        this.lock = listener
    }

    constructor(trackers: TrackerSet, callback: ConstraintsCallback?) {
        this.connectivityManager = callback
        // The network state tracker feeds four of the seven controllers, and each of those casts
        // throws if it is not a NetworkConstraintTracker.
        this.constraintControllers = arrayOf<ConstraintsListener<*>>(
            TrackerController(trackers.batteryChargingTracker, 0),
            TrackerController(trackers.batteryNotLowTracker, 1),
            TrackerController(trackers.storageNotLowTracker, 4),
            TrackerController(trackers.networkStateTracker as NetworkConstraintTracker, 2),
            TrackerController(trackers.networkStateTracker as NetworkConstraintTracker, 3),
            NetworkNotRoamingController(trackers.networkStateTracker as NetworkConstraintTracker),
            NetworkMeteredController(trackers.networkStateTracker as NetworkConstraintTracker)
        )
        // Each instance gets its own lock object, so constraint calls on separate monitors never
        // block each other.
        this.lock = Any()
    }

    constructor(adapter: FragmentStateAdapter?, fragment: Fragment?, container: FrameLayout?) {
        this.lock = adapter
        this.connectivityManager = fragment
        this.constraintControllers = container
    }

    /**
     * Leaves every field null, so each method here fails on a cast or on lock!! until the fields
     * are assigned.
     */
    constructor()

    /**
     * Requires lock to be an AnimatorListenerAdapter or null and connectivityManager to be an
     * ArrayList; otherwise the casts throw.
     */
    fun addAnimator(values: IntArray?, animator: ValueAnimator) {
        val entry = AnimatorEntry(values, animator)
        animator.addListener(lock as AnimatorListenerAdapter?)
        (connectivityManager as ArrayList<Any?>).add(entry)
    }

    /**
     * Returns false as soon as one controller has a non-null current state that passes
     * matchesState and lists workSpecId among its matching ids. Returns true when no controller
     * qualifies.
     */
    fun isWorkSpecEligible(workSpecId: String): Boolean {
        synchronized(this.lock!!) {
            var res: ConstraintsListener<*>? = null
            for (controller in constraintControllers as Array<ConstraintsListener<Any?>>) {
                val state = controller.currentState
                if (state != null && controller.matchesState(state) && controller.matchingIds.contains(workSpecId)) {
                    res = controller
                    break
                }
            }

            if (res != null) {
                // Logger and tag are fetched but nothing is logged.
                WorkLogger.getInstance()
                ConstraintsTag.CONSTRAINTS_TAG_ID
            }
            return res == null
        }
    }

    fun replaceTrackedWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        synchronized(this.lock!!) {
            // Only controllers that currently have a callback are detached, and each is notified
            // with a null callback and its current state.
            for (it in constraintControllers as Array<ConstraintsListener<Any?>>) {
                if (it.callback != null) {
                    it.callback = null
                    it.notifyCallback(null, it.currentState)
                }
            }

            // The new spec set is applied only after every callback has been detached.
            for (it in constraintControllers as Array<ConstraintsListener<Any?>>) {
                it.updateWorkSpecs(workSpecs)
            }

            for (it in constraintControllers as Array<ConstraintsListener<Any?>>) {
                // The identity check skips controllers already wired to this instance, so each
                // controller is notified at most once in this pass.
                if (it.callback !== this) {
                    it.callback = this
                    it.notifyCallback(this, it.currentState)
                }
            }
        }
    }

    /**
     * Controllers with no matching specs are left attached to their trackers. Only non-empty ones
     * are cleared and removed from their tracker.
     */
    fun reset() {
        synchronized(this.lock!!) {
            for (constraintsListener in constraintControllers as Array<ConstraintsListener<Any?>>) {
                val matchingWorkSpecs = constraintsListener.matchingWorkSpecs
                if (!matchingWorkSpecs.isEmpty()) {
                    matchingWorkSpecs.clear()
                    constraintsListener.tracker.removeListener(constraintsListener)
                }
            }
        }
    }

    /**
     * Returns true at the first network whose capabilities include capability 12. Returns false
     * when there are no networks or none of them has it.
     */
    override fun hasInternetNetwork(): Boolean {
        val manager = this.connectivityManager as ConnectivityManager
        val allNetworks = manager.allNetworks
        for (network in allNetworks) {
            val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(12)) {
                return true
            }
        }

        return false
    }

    /**
     * Requires the first constructor, which puts the manager in connectivityManager and the
     * registered callback in lock.
     */
    override fun shutdown() {
        (connectivityManager as ConnectivityManager).unregisterNetworkCallback(lock as NetworkStateCallback)
    }

    companion object {
        @JvmField
        val LOCK = Any()

        /**
         * Recomputes connectivity with the changed network counted by the flag and every other
         * network by its internet capability. For example, with networks A and B, network=A and
         * available=false, the result equals whether B has internet.
         */
        @JvmStatic
        fun checkInternetAvailability(monitor: NetworkMonitor, network: Network?, available: Boolean) {
            val allNetworks: Array<out Network> = (monitor.connectivityManager as ConnectivityManager).allNetworks
            var connected = false
            for (net in allNetworks) {
                val isThis: Boolean
                if (net == network) {
                    isThis = available
                } else {
                    val caps = (monitor.connectivityManager as ConnectivityManager).getNetworkCapabilities(net)
                    isThis = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (isThis) {
                    connected = true
                    break
                }
            }
            (monitor.constraintControllers as NetworkResultHolder).let { holder ->
                if (holder.callbackRef.get() != null) {
                    // The result is stored only while the callback reference is still alive;
                    // otherwise the holder is released and nothing is stored.
                    holder.isConnected = connected
                } else {
                    holder.release()
                }
            }
        }
    }
}
