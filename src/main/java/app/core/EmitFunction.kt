/*
 * Exposes wA's emit as a three-argument function reference. invoke casts the first argument to the
 * receiver, passes the second as the emitted value and the third as the continuation. emitRef
 * holds one prebuilt instance.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl
import app.core.Ql
import app.core.wA

class EmitFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    ErrorHandler {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return (p1 as wA<Any?>).emit(p2, p3 as Ql<Unit>)
    }

    companion object {
        val emitRef = EmitFunction(3, wA::class.java, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
    }
}
