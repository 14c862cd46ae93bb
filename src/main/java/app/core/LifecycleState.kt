/*
 * Lifecycle states in ascending order, with DESTROYED lowest.
 */
package app.core

enum class LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    /**
     * STARTED.isAtLeast(CREATED) is true because ordinal 3 >= 2.
     */
    fun isAtLeast(state: LifecycleState): Boolean = compareTo(state) >= 0
}
