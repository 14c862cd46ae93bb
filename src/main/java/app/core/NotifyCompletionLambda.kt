/*
 * Waits for the delay held in the shared long reference, logs the target and that delay, then
 * dismisses the target, or reports false to the callback when there is no target.
 */
package app.core

import kotlin.jvm.internal.Ref

suspend fun notifyCompletion(
    durationRef: Ref.LongRef,
    target: DismissTarget?,
    callback: SdkLoadListener
) {
    kotlinx.coroutines.delay(durationRef.element)
    val logger = LogHub.tree
    logger.debug(
        CommonUtils.taggedBuilder(logger, "devlog", "notify -")
            .append(target).append("- complete in ").append(durationRef.element).toString()
    )
    if (target == null) {
        callback.complete(false)
    } else {
        target.dismiss()
    }

}
