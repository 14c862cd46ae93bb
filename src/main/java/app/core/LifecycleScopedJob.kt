/*
 * Runs LifecycleCollectJob with the collector wrapped in FlowForwardJob unless the owner's state
 * is DESTROYED. Either way it then closes the listener, which must be a JobHolder or the cast
 * throws.
 */
package app.core

class LifecycleScopedJob(private val lifecycleOwner: ObserverHost, private val normalFlowCollector: StateFlowCollector2) {
    suspend fun run(pagingEventListener: ScopeOwner) {
        val pagingEventListener2 = FlowForwardJob(normalFlowCollector, pagingEventListener, null)
        if (lifecycleOwner.createAction() !== LifecycleState.DESTROYED) {
            RadarUtils.runInScope(LifecycleCollectJob(lifecycleOwner, pagingEventListener2))
        }
        (pagingEventListener as JobHolder).close(null)
    }
}
