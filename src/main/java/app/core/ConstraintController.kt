package app.core

/**
 * The constraint controller that a [ConstraintTracker] notifies: ConstraintsListener is its one
 * implementation, and the trackers and controllers name it under this name.
 */
typealias ConstraintController<T> = ConstraintsListener<T>
