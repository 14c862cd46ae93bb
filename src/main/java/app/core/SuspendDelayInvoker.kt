/*
 * Suspending callable that runs the work WorkScheduler has pending.
 */
package app.core

class SuspendDelayInvoker {
    suspend operator fun invoke() {
        WorkScheduler.runPending()
    }
}
