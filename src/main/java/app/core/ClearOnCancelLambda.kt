/*
 * Cancellation handler for a ForecastMutex lock request that always releases the mutex; a nonzero
 * kind first clears the owner's updater field.
 */
package app.core

class ClearOnCancelLambda(
    private val owner: ForecastMutex,
    private val handler: LockRequest,
    private val kind: Int
) : (Throwable?) -> Unit {
    override operator fun invoke(cause: Throwable?) {
        if (kind != 0) {
            ForecastMutex.fieldUpdater.set(owner, null)
            owner.release(null)
        } else {
            owner.release(null)
        }
    }
}
