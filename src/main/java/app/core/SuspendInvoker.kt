package app.core

import kotlinx.coroutines.flow.FlowCollector

object SuspendInvoker {
    /**
     * Runs [action] with [cause]; if [action] fails, [cause] is added to its failure as suppressed.
     */
    @JvmStatic
    suspend fun invokeSafely(collector: FlowCollector<Any?>, action: CompletionAction, cause: Throwable?) {
        try {
            action.invoke(collector, cause)
        } catch (e: Throwable) {
            // A throwable cannot suppress itself (addSuppressed rejects that), so a rethrown cause
            // is left as is.
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            throw e
        }
    }
}

/** A flow's completion action (onCompletion's), run with the collector and the cause it ended with. */
typealias CompletionAction = suspend FlowCollector<Any?>.(Throwable?) -> Unit
