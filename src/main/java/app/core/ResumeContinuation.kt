/*
 * Continuation with an empty coroutine context that, on resume, stores the outcome in result and
 * drops its completion reference; the other fields are only held for callers to fill and read.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.DefaultConstructorMarker

class ResumeContinuation(marker: DefaultConstructorMarker?) : DefaultArgsBase(marker), Continuation2<Any?> {
    var contextHolder: TokenReadContinuation? = null
    var unitResult: Unit? = null
    var completion: Continuation2<Any?>? = null
    var result: Any? = null
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(suspendResolution: Any?) {
        // Clearing completion before storing the result marks this continuation as resumed.
        completion = null
        result = suspendResolution
    }
}
