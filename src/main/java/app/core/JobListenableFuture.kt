/*
 * Wraps a job as a listenable result. init registers a completion callback on the job that is
 * handed this wrapper. Every method delegates to future, and isCancelled is true only when
 * future's value is a CancellationMarker.
 */
package app.core

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture2(job: JobSupervisor) :
    ListenableResult<Any?> {
    val future: SettableResult<Any?> = SettableResult.create()

    init {
        job.invokeOnCompletion(CompletionLambda(this, 6))
    }

    override fun addListener(listener: Runnable, executor: Executor) =
        future.addListener(listener, executor)

    override fun cancel(mayInterruptIfRunning: Boolean) = future.cancel(mayInterruptIfRunning)

    override fun get() = future.get()

    override fun isCancelled() = future.value is CancellationMarker

    override fun isDone() = future.isDone

    override fun get(timeout: Long, unit: TimeUnit) = future.get(timeout, unit)
}
