/*
 * Continuation that holds the state of a suspended flow call. On resume it stores the result, sets
 * the sign bit of labelBits, and calls resumeChannel with itself as the continuation.
 */
package app.core

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class ResultContinuation3(completion: Continuation2<*>?) :
    InterceptedContinuation(completion) {
  @JvmField var ref: Ref.ObjectRef<*>? = null

  @JvmField var owner: FlowTransformer? = null

  @JvmField var block: Function2<*, *, *>? = null

  @JvmField var result: Any? = null

  @JvmField var labelBits: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    labelBits = labelBits or Int.MIN_VALUE
    return BuildCoroutineHelper.resumeChannel(
        null, null, this as Continuation2<Any?>)
  }
}
