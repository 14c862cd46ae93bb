package app.core

object PendingTasks {
    /**
     * enqueue only appends; isReady is not consulted here.
     */
    val pendingRunnables = ArrayList<Runnable>()
    var isReady = false

    /** Set once the ad SDK's networks are initialised (the same flag as [isReady]). */
    var adInited: Boolean
        get() = isReady
        set(value) {
            isReady = value
        }

    fun enqueue(runnable: Runnable) {
        pendingRunnables.add(runnable)
    }
}
