package app.core

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * Keeps the last state and notifies listeners when it changes. lock guards both the listeners and
 * the state.
 */
abstract class ConstraintTracker<T>(
    context: Context,
    /** Helper class to queue and execute [Runnable]s on a background thread.  */
    private val taskExecutor: TaskExecutor
) {
    /** Application [Context], this may be used in implementations.  */
    protected val appContext: Context = context.applicationContext

    val listeners: MutableSet<ConstraintController<T>> = mutableSetOf()
    var currentState: T? = null
    val lock = Any()

    /** Starts tracking the [T] state.  */
    abstract fun startTracking()

    /**
     * Returns the current value of the state [T].
     *
     * @return The value of the state [T].
     */
    abstract fun getState(): T

    /** Stops tracking the [T] state.  */
    abstract fun stopTracking()

    /**
     * Removes a listener that tracks changes in the state.
     *
     * @param listener The [T] listener to remove.
     */
    fun removeListener(listener: ConstraintController<T>) {
        synchronized(lock) {
            // Removing an absent listener does nothing, and tracking stops only when the last
            // listener leaves.
            if (listeners.remove(listener)) {
                if (listeners.isEmpty()) {
                    stopTracking()
                }
            }
        }
    }

    /**
     * Sets the current state [T] and notifies all the listeners.
     *
     * @param newState The current state to set.
     */
    fun setState(newState: T) {
        synchronized(lock) {
            // A first non-null state always notifies, and a repeated equal state is dropped.
            if (currentState == null || currentState != newState) {
                currentState = newState
                // Listeners are copied so the background notification sees a snapshot that later
                // add or remove calls leave untouched.
                val listenersList: List<ConstraintController<T>> = listeners.toList()
                // Notify off of the UI thread.
                taskExecutor.mainThreadExecutor.execute(RunnableAdapter(16, listenersList, this))
            }
        }
    }
}
