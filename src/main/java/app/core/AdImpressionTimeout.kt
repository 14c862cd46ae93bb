/*
 * Waits for a remotely configured delay, then reports an ad impression at most once per tracker,
 * using the hasRunUac3 flag as the guard.
 */
package app.core

internal suspend fun AdImpressionTracker.trackImpressionAfterDelay(ad : AdEvents) {
    AppUtils.fetchConfigIfStale()

    val remoteConfig = AppUtils.ensureConfigFetched()
    val impressionTimeoutMs = remoteConfig.getValue("lib_ad_value_timeout").run {
        // The configured value is used only when its source equals 2; any other source falls back
        // to 5000 ms.
        if (source == 2) asLong() else 5000L
    }


    Delay.delay(impressionTimeoutMs)

    AdLogger.logInfo("onAdImpression , delay over, hasRunUac3: ${hasRunUac3.get()}")
    // getAndSet lets only the first finished delay track, cancel and call back; later calls just
    // log.
    if (!hasRunUac3.getAndSet(true)) {
        ImpressionTracker.track(ad)
        Delay.cancel(ad)
        callbacks.onAdImpression(ad)
    }
}
