package app.core

class LifecycleObserverBinder(
    val lifecycle: ObserverHost,
    val dQueue: DispatchQueue,
    om: JobHandle
) {
    val lifecycleObserver = LifecycleCallback(0, this, om)

    init {
        // An already destroyed lifecycle never gets the observer. The job is cancelled and the
        // queue finished at once.
        if (lifecycle.currentState() == LifecycleState.DESTROYED) {
            om.cancel(null)
            detach()
        } else {
            lifecycle.subscribe(lifecycleObserver)
        }
    }

    /**
     * Removes the subscribed lifecycle observer and marks the dispatch queue as finished.
     */
    fun detach() {
        lifecycle.unsubscribe(lifecycleObserver)
        dQueue.finished = true
        dQueue.finish()
    }
}
