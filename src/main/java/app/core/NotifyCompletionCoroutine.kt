/*
 * Waits for the time held in the shared LongRef, logs it, then dismisses the listener if one was
 * given, or else reports a false ad result to the callback.
 */
package app.core

import kotlin.jvm.internal.Ref
import app.core.Dismissible as AdRequestResult

internal class NotifyCompletionCoroutine(
  private val duration: Ref.LongRef,
  private val listener: AdRequestResult?,
  private val requestResult: NewGuideAdCallback,
) {
  suspend fun notifyCompletion() {
    DelayUtils.delay(duration.element)
    val logger = LoggerHolder.logger
    logger.d(
      "notify -" + "$listener-" + " complete in ${duration.element}"
    )
    if (listener == null) {
      requestResult.onAdResult(false)
    } else {
      listener.dismiss()
    }
  }
}
