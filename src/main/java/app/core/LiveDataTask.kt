/*
 * Runnable with two modes for a database-backed ComputableLiveData. Kind 0 is the refresh: it
 * registers an invalidation observer once, then recomputes and posts a value while the data is
 * marked invalid. Any other kind marks the data invalid and, if it has active observers, schedules
 * the refresh runnable on the database query executor. The atomic flags registered, computing and
 * invalid coordinate these runs across threads.
 */
package app.core

class LiveDataTask(val liveData : ComputableLiveData<Any?>, val kind : Int) :
Runnable {
    override fun run() {
        when(kind) {
            0-> {
                // compareAndSet lets only the first refresh add the observer.
                if (liveData.registered.compareAndSet(false, true)) {
                    val tracker = liveData.database.invalidationTracker
                    tracker.addObserver(WeakObserver(tracker, liveData.observer))
                }
                var computed: Boolean
                do {
                    computed = false
                    // Only one thread computes at a time; a thread that loses this race leaves the
                    // loop because computed stays false.
                    if (liveData.computing.compareAndSet(false, true)) {
                        try {
                            var value: Any? = null
                            // Recomputes while invalid can be flipped from true to false, so an
                            // invalidation during a compute triggers another one; only the last
                            // value is posted.
                            while (liveData.invalid.compareAndSet(true, false)) {
                                computed = true
                                try {
                                    value = liveData.computeFunction.call()
                                } catch (e: Exception) {
                                    throw RuntimeException(
                                        "Exception while computing database live data.", e
                                    )
                                }
                            }
                            if (computed) {
                                liveData.postValue(value)
                            }
                        } finally {
                            liveData.computing.set(false)
                        }
                    }
                } while (computed && liveData.invalid.get())

            }
            else -> {
                // Activity is read first, and the refresh is scheduled only by the call that
                // changes invalid from false to true.
                val isActive = liveData.activeCount > 0
                if(liveData.invalid.compareAndSet(false, true)) {
                    if(isActive) {
                        liveData.database.queryExecutor.execute(liveData.refreshRunnable)
                    }
                }
            }
        }

    }
}
