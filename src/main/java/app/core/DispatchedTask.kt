/*
 * Base for a scheduled task that resumes a continuation with a stored outcome when it runs. run
 * takes the state from the subclass and installs the thread context from the continuation's
 * context. It then resumes with the exception if the state carries one. In a cancellable mode with
 * an inactive job it resumes with the job's cancellation cause, and otherwise with the state cast
 * to T. Errors escaping this process or thrown by afterTask are combined and reported through
 * handleFatalException.
 */
package app.core

import java.util.concurrent.CancellationException

abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask(0L, SchedulerContext.nonBlocking) {
    abstract val delegate: Continuation2

    /**
     * A state counts as exceptional only when it is a FailureResult; any other value, null
     * included, is treated as success.
     */
    open fun getExceptionalResult(state: Any?): Throwable? = (state as? FailureResult)?.cause

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    abstract fun cancelCompletedResult(takenState: Any?, cause: CancellationException?)

    abstract fun takeState(): Any?

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // A delegate of any other class throws here, and the catch below turns that into a
            // fatal report.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
            try {
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation.
                 */
                // Modes 1 and 2 are the cancellable resume modes
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) continuation.context[OkPlatform.key] else null
                // An inactive job turns the outcome into cancellation. The taken state goes to
                // cancelCompletedResult first, then the continuation fails with the job's cause.
                if (job != null && !job.isActive) {
                    val cause = job.cancellationException
                    cancelCompletedResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult<T>(state)))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when resuming threw; its own exception is captured rather than
            // thrown so both can be reported together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Returns early when both are null. When both are present, the finally exception is attached
     * as suppressed to the first one, which becomes the cause.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressedSafe(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!)
        // cause cannot be null here, because the first check returned when both were null.
        AbstractChainVerifier.reportException(delegate.context, reason)
    }
}
