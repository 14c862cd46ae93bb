package app.core

import kotlin.coroutines.ContinuationInterceptor

// Hands the scope's interceptor to the waiting continuation, then waits on the supervisor.
suspend fun CoroutineScope3.resumeLambda(
    continuation: ResultContinuation2,
    supervisor: JobSupervisor) {
    val scope = this
    Dispatcher2.dispatcher.apply {
        // Resumes before joining; the !! throws if the scope's context has no interceptor.
        continuation.resumeWith(
            Result.success(scope.coroutineContext[ContinuationInterceptor]!!))
        supervisor.join()
    }
}
