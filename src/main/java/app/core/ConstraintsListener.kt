/*
 * Tracks which work specs depend on one constraint and reports their status to a callback as the
 * constraint's state changes. updateWorkSpecs filters the given specs through matchesWorkSpec.
 * When none match, it detaches from the shared tracker; otherwise it joins the tracker's listener
 * set under the tracker's lock, and the first listener reads the initial state and starts
 * tracking. notifyCallback then reports either onAllConstraintsNotMet for every matching spec or
 * onAllConstraintsMet for those the callback accepts as eligible.
 */
package app.core

import androidx.work.impl.model.WorkSpec
import java.util.ArrayList
import java.util.Objects

/**
 * An abstract class that handles observing a [ConstraintTracker] for a specific constraint condition.
 */
abstract class ConstraintsListener<T>(tracker: ConstraintTracker<T>) {
    @JvmField
    val tracker: ConstraintTracker<T>
    @JvmField
    val matchingWorkSpecs = ArrayList<WorkSpec>()
    @JvmField
    val matchingIds = ArrayList<String>()
    /**
     * Receives results through notifyCallback; while it is null, notifyCallback returns without
     * doing anything.
     */
    @JvmField
    var callback: NetworkMonitor? = null
    @JvmField
    var currentState: T? = null
    /**
     * Replaces the previous match lists rather than merging with them, so passing an empty
     * iterable detaches this listener from the tracker.
     */
    fun updateWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingIds.clear()
        workSpecs.forEach { workSpec ->
            if (matchesWorkSpec(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        matchingWorkSpecs.forEach { matchingIds.add(it.id) }
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            synchronized(tracker.lock) {
                if (tracker.listeners.add(this)) {
                    // Only the listener that takes the set from zero to one member starts
                    // tracking; later ones just copy the state already cached on the tracker.
                    if (tracker.listeners.size == 1) {
                        // First listener: read the initial state and start tracking
                        tracker.currentState = tracker.getState()
                        WorkLogger.getInstance()
                        Objects.toString(tracker.currentState)
                        tracker.startTracking()
                    }
                    @Suppress("UNCHECKED_CAST")
                    currentState = tracker.currentState as T?
                    notifyCallback(callback, currentState)
                }
            }
        }
        notifyCallback(callback, currentState)
    }

    abstract fun matchesWorkSpec(workSpec: WorkSpec): Boolean
    abstract fun matchesState(state: T): Boolean
    fun notifyCallback(callback: NetworkMonitor?, state: T?) {
        if (matchingWorkSpecs.isEmpty() || callback == null) {
            return
        }
        // A null state, meaning none has been read yet, is handled like one for which matchesState
        // returns true: every matching spec is reported as not met.
        if (state == null || matchesState(state)) {
            synchronized(callback.lock!!) {
                val constraintsCallback: ConstraintsCallback? = callback.connectivityManager as ConstraintsCallback?
                constraintsCallback?.onAllConstraintsNotMet(matchingWorkSpecs)
            }
        } else {
            // Only specs whose ids the callback accepts as eligible are reported as met; the rest
            // are left out of this call.
            synchronized(callback.lock!!) {
                val eligibleWorkSpecs: MutableList<WorkSpec> = ArrayList()
                for (workSpec in matchingWorkSpecs) {
                    if (callback.isWorkSpecEligible(workSpec.id)) {
                        eligibleWorkSpecs.add(workSpec)
                    }
                }
                for (entry in eligibleWorkSpecs) {
                    WorkLogger.getInstance()
                    Objects.toString(entry)
                }
                val constraintsCallback: ConstraintsCallback? = callback.connectivityManager as ConstraintsCallback?
                constraintsCallback?.onAllConstraintsMet(eligibleWorkSpecs)
            }
        }
    }

    init {
        this.tracker = tracker
    }
}
