package app.core

object PendingTasks {
    /**
     * enqueue only appends; isReady is not consulted here.
     */
    val pendingRunnables = ArrayList<Runnable>()
    var isReady = false

    fun enqueue(runnable: Runnable) {
        pendingRunnables.add(runnable)
    }
}
