/*
 * Passes this view model to SharedEventBus.runStep as a SyncStep for SyncTask, from a suspending
 * call.
 */
package app.core

suspend fun NewsSourceViewModel.syncCoroutine() {
    SharedEventBus.runStep(SyncTask::class, SyncStep(this, null))
}
