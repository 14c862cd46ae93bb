/*
 * Collects a flow so that each new value replaces the work started for the previous one. On emit,
 * the earlier child job is cancelled and awaited, then a new job runs the block with the value and
 * the downstream collector. The job reference is the state shared between emits.
 */
package app.core

import kotlin.jvm.internal.Ref

class ScopedFlowCollector(private val job: Ref.ObjectRef<Job?>,
                          private val scope: HasCoroutineContext,
                          private val block: FlowSource,
                          private val collector: FlowCollector
) :
    FlowCollector {
    override suspend fun emit(value: Any?) {
        job.element?.let {
            // Cancel the previous child & await for its completion
            it.cancel(ChildFlowCancelledException("Child of the scoped flow was cancelled"))
            it.join()
        }
        // Fork new child
        job.element = CoroutineLauncher.startJob(
            scope,
            null,
            SuspendCallLambda(block, collector, value, null),
            1)
    }
}
