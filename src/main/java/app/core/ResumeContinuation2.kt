/*
 * Holds a suspended call's state: invokeSuspend stores the resumed result, sets the sign bit of
 * state and re-enters DimenUtils.resolve with itself.
 */
package app.core

import kotlin.jvm.internal.Ref

class ResumeContinuation2(completion: Completion?) : InterceptedContinuation(completion) {
    var bodyRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.state = this.state or Int.MIN_VALUE
        return DimenUtils.resolve(null, null, this)
    }
}
