/*
 * Holds the state of one suspended call: on resumption it stores the result, sets the label's sign
 * bit and re-enters AndroidUtils.awaitStarted with itself.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendState2(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var source: ObserverHost? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return AndroidUtils.awaitStarted(null, this)
    }
}
