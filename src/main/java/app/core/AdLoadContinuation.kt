/*
 * Holds the locals of a suspended WeatherRepository.fetch call so that call can be resumed. On
 * resume the result is stored, the sign bit of labelBits is set, and fetch is entered again with
 * this continuation and placeholder arguments.
 */
package app.core

import kotlin.jvm.internal.Ref

class AdLoadContinuation(
    @JvmField val repository: WeatherRepository,
    completion: ContinuationBase
) : ContinuationBase(completion) {
    @JvmField var firstArg: Any? = null
    @JvmField var secondArg: Any? = null
    @JvmField var thirdArg: Any? = null
    @JvmField var text: String? = null
    @JvmField var ref0: Ref.ObjectRef<Any?>? = null
    @JvmField var nextState: Any? = null
    @JvmField var ref1: Ref.ObjectRef<Any?>? = null
    @JvmField var tag: Boolean = false
    @JvmField var timeoutMillis: Long = 0L

    @JvmField var resultValue: Any? = null

    @JvmField var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.resultValue = result
        // mark the continuation as resumed before re-entering the suspend function
        this.labelBits = this.labelBits or Int.MIN_VALUE
        // Whatever fetch returns is passed straight back to the caller of invokeSuspend.
        return this.repository.fetch(null, null, null, false, 0L, this)
    }
}
