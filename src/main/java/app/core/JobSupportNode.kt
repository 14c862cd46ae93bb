/*
 * Base for job completion nodes that detach themselves from their job in onComplete. A node is
 * either the job's whole state or one entry in the job's linked node list. onComplete re-reads the
 * state to tell which, and it retries each compare-and-set instead of locking.
 */
package app.core

abstract class JobSupportNode : ListNode(), Callback2, ParkingState, Function1<Throwable?, Unit> {
    lateinit var job: JobHandle

    override val isActive: Boolean get() = true
    override val children: NodeList? get() = null

    // Removes this node from the job: either clears it as the job's single state
    // or unlinks it from the job's node list.
    override fun onComplete() {
        val job = job
        while (true) {
            val state = job.state()
            if (state !is JobSupportNode) {
                // A non-null children list means the node is linked there, so it marks its
                // successor removed and relinks.
                if (state is ParkingState && state.children != null) {
                    while (true) {
                        val next = nextNode()
                        // A removed marker as successor means this node has already been unlinked.
                        if (next is RemovedMarker) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val node = next as ListNode
                        var removed = ListNode.removedRefUpdater.get(node) as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(node)
                            // The marker is cached on the node so later removals reuse it instead
                            // of allocating.
                            ListNode.removedRefUpdater.lazySet(node, removed)
                        }
                        do {
                            if (ListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                node.correctPrev()
                                return
                            }
                        } while (ListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            if (state !== this) {
                return
            }
            do {
                // As the sole state node, it resets the job to the empty active state; if the
                // state changed meanwhile, the outer loop starts over.
                if (JobHandle.stateUpdater.compareAndSet(job, state, JobConstants.emptyActive)) {
                    return
                }
            } while (JobHandle.stateUpdater.get(job) === state)
        }
    }

    open fun getParent(): ParentHandle = job

    override fun toString(): String =
        javaClass.simpleName + "@" + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(job) + "]"

    abstract fun onCancelled(cause: Throwable?)
}
