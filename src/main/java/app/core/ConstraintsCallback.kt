package app.core

import androidx.work.impl.model.WorkSpec

/**
 * Told by the constraint controllers, through [NetworkMonitor], which work specs now have all
 * their constraints met and which do not; [ConstraintScheduler] starts and stops the work.
 */
interface ConstraintsCallback {
    fun onAllConstraintsMet(list: MutableList<WorkSpec>)

    fun onAllConstraintsNotMet(workSpecs: java.util.ArrayList<WorkSpec>)
}
