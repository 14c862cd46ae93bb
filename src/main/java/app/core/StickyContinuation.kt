/*
 * Continuation whose invokeSuspend records the incoming result in savedInput and re-enters
 * parent.execute with itself; its other fields are only declared here.
 */
package app.core

import kotlin.jvm.internal.Ref

class StickyContinuation(
    @JvmField val parent: SuspendingRunner,
    completion: InterceptedContinuation?) : InterceptedContinuation(completion) {
    @JvmField
    var labelBits = 0
    @JvmField
    var finalResult: Any? = null
    @JvmField
    var ref: Ref.ObjectRef<*>? = null
    @JvmField
    var owner: CoroutineOwner? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var savedInput: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.savedInput = result
        // Sets the sign bit and keeps the low bits, so 2 becomes Int.MIN_VALUE + 2.
        this.labelBits = labelBits or Int.MIN_VALUE
        return parent.execute(null, this)
    }
}
