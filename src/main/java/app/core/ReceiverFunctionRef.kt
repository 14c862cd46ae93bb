/*
 * A zero-argument function reference. invoke casts the bound receiver to DelayReceiver and returns
 * Delay.evaluate of it. variant is kept alongside the reference metadata that is passed to the
 * superclass.
 */
package app.core

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverFunctionRef : FunctionReferenceImpl, Function0<Any?> {
    val variant: Int

    constructor(
        arity: Int,
        receiver: Any?,
        javaClass: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        variant: Int
    ) : super(arity, receiver, javaClass, name, signature, flags) {
        this.variant = variant
    }

    override fun invoke(): Any? {
        val target = receiver as DelayReceiver
        return Delay.evaluate(target)
    }
}
