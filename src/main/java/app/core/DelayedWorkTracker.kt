package app.core

import androidx.work.RunnableScheduler

/**
 * Work that [ConstraintScheduler] holds back until its next run time: at most one delayed
 * runnable per work spec id, posted through the configuration's [RunnableScheduler].
 */
class DelayedWorkTracker(@JvmField val scheduler: ConstraintScheduler, @JvmField val handler: RunnableScheduler) {
    @JvmField
    val pendingRunnables = HashMap<String, Runnable>()
}
