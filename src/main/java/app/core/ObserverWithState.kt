/*
 * Tracks a listener's lifecycle state: a lower target is applied before the callback, and a higher
 * one only after it.
 */
package app.core

internal class ObserverWithState(var state: LifecycleState, var observer: StateListener) {

    fun dispatchEvent(owner: LifecycleOwner2?, event: LifecycleEvent) {
        val target = event.targetState()
        state = if (target < state) target else state
        observer.onStateChanged(owner!!, event)
        state = target
    }
}
