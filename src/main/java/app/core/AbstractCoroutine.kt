package app.core

import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobHandle(active), Continuation2<T>, HasCoroutineContext {
    init {
        // The parent job is attached before the context that includes this coroutine is built.
        initParentJob(parentContext[ContextKeys.JOB])
    }

    /**
     * The context of this coroutine that includes this coroutine itself.
     */
    public final override val context: CoroutineContext = parentContext + this

    /** @suppress **/
    final override val coroutineContext: CoroutineContext get() = context

    /** @suppress **/
    final override fun cancellationExceptionMessage(): String = javaClass.simpleName + " was cancelled"

    /** @suppress **/
    final override fun handleOnCompletionException(exception: CompletionFailure) {
        AbstractChainVerifier.handleCoroutineException(context, exception)
    }

    /**
     * Resumes execution of the coroutine with the specified [result].
     */
    public final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A failure is wrapped as not yet handled; a success passes its plain value.
        val state = makeCompletingOnce(if (exception != null) FailureResult(false, exception) else result.getOrNull())
        // Completion finishes later once the children are done, so afterResume is not called here.
        if (state === ResultUnwrapper.COMPLETING_WAITING_CHILDREN) return
        afterResume(state)
    }

    /**
     * Called when this coroutine completed with the failure [cause];
     * [handled] tells whether that failure was already handled.
     */
    open fun onCancelled(handled: Boolean, cause: Throwable) {}

    /**
     * Called when this coroutine completed with the given [value].
     */
    open fun onCompleted(value: T) {}

    /**
     * Passes the final [state] to [onCancelled] or [onCompleted].
     */
    @Suppress("UNCHECKED_CAST")
    final override fun onCompletionInternal(state: Any?) {
        // A nonzero handled flag means the failure was already handled.
        if (state is FailureResult) onCancelled(FailureResult.handledUpdater.get(state) != 0, state.cause)
        else onCompleted(state as T)
    }

    /**
     * Starts this coroutine with the given code [block] and [start] strategy.
     */
    @Suppress("UNCHECKED_CAST")
    public fun startCoroutine(start: Int, receiver: AbstractCoroutine<*>, block: Function2<AbstractCoroutine<*>, Continuation2<T>, Any?>) {
        when (StartModes.ordinal(start)) {
            // Ordinal 0 starts the block cancellably.
            0 -> CoroutineStarters.startCancellable(block, receiver, this)
            // Ordinal 1 does nothing here, so the block is not started by this call.
            1 -> {}
            2 -> {
                // Ordinal 2 creates the continuation, wraps it with intercepted and resumes it
                // with Unit.
                val continuation = ContinuationFactory.intercepted(ContinuationFactory.create(block, receiver, this))
                continuation.resumeWith(Result.success(Unit))
            }
            3 -> {
                val result = try {
                    val context = this.context
                    // Ordinal 3 runs the block on this thread; the thread context is restored in
                    // finally even if it throws.
                    val saved = ThreadContextUtils.update(context, null)
                    try {
                        block.invoke(receiver, this)
                    } finally {
                        ThreadContextUtils.restore(context, saved)
                    }
                } catch (e: Throwable) {
                    // An exception from the block completes this coroutine with failure instead of
                    // reaching the caller.
                    resumeWith(Result.failure(e))
                    return
                }
                // A suspended block resumes this coroutine later; any other result completes it
                // now.
                if (result !== CoroutineState.COROUTINE_SUSPENDED) {
                    resumeWith(Result.success(result as T))
                }
            }
            else -> throw UnmatchedBranchException(0)
        }
    }
}
