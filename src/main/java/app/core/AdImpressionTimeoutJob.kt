/*
 * Waits a configured delay after an ad impression, then reports it through AdCache unless the
 * owner's shared flag is already set; getAndSet sets the flag, so the report goes out at most
 * once.
 */
package app.core

import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

class AdImpressionTimeoutJob(
    private val owner: AdImpressionTracker,
    private val callback: AdEvents
) {
    suspend fun run() {
        SafeAwait.ensureInit()

        val config = SafeAwait.config()
        val timeoutConfig = config.getValue("lib_ad_value_timeout")
        // Only a value whose source is 2 is used; any other source gives a fixed 5000 ms wait.
        val longValue = if (timeoutConfig.source == 2) {
            timeoutConfig.asLong()
        } else {
            5000L
        }

        delay(longValue)

        val runFlag = owner.hasRunUac3
        val hasRunUac3 = (runFlag as AtomicBoolean).get()
        AdLogger.log("onAdImpression , delay over, hasRunUac3: $hasRunUac3")

        if (!(runFlag as AtomicBoolean).getAndSet(true)) {
            AdCache.reportImpression(callback)
        }
    }
}
