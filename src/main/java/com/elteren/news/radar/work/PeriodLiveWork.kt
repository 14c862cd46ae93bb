/*
 * Keeps a WorkManager job busy for about nine minutes when the remote flag use_period_work is
 * true, then reports the measured wall-clock duration to analytics. The flag is read on each run,
 * so turning it off makes later runs return success at once. The companion constants set both the
 * busy span and the 15-minute repeat period that the scheduler reads.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.LoggerHolder
import app.core.RemoteConfigHelper
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PeriodLiveWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params){
    companion object {
        val STEP_MILLIS = TimeUnit.SECONDS.toMillis(10) // 实际是10 秒，需要真实消耗
        val TOTAL_MILLIS = TimeUnit.MINUTES.toMillis(9)

        /**
         * 15 minutes is 900 seconds.
         */
        val PERIOD_SECONDS = TimeUnit.MINUTES.toSeconds(15)

        /** App stage 6 schedules this work every 15 minutes (seconds). */
        val repeatInterval = PERIOD_SECONDS
    }

    override suspend fun doWork(): Result {
        val logger = LoggerHolder.logger
        logger.debug("PeriodLiveWork execute")
        val configValue = RemoteConfigHelper.getValue("getInstance(...)", "use_period_work")
        // Stays false when the value has no remote source or asBoolean throws, so the worker then
        // does nothing.
        var value = false
        // 仅在远端下发过该配置时读取
        if (configValue.source != 0) {
            try {
                value = configValue.asBoolean()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        logger.tag("RemoteConfig")
        logger.info("use_period_work is $value")
        if (!value) {
            return Result.success()
        }
        val startTime = System.currentTimeMillis()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        logger.debug("PeriodLiveWork execute startTime: ${formatter.format(Date(startTime))}")
        var totalMillis = 0L
        // Waits in 10 000 ms steps until 540 000 ms are counted, which is 54 delays; because delay
        // suspends, cancellation can stop the loop between steps.
        while (totalMillis < TOTAL_MILLIS) {
            val curMillis = STEP_MILLIS
            delay(curMillis) // 模拟耗时
            totalMillis += curMillis
        }

        val endTime = System.currentTimeMillis()
        logger.debug("PeriodLiveWork endTime: ${formatter.format(Date(endTime))}")
        // Holds elapsed milliseconds, which can exceed the counted 540 000 when the delays resume
        // late; the event sends whole seconds, so 541 300 ms becomes 541.
        val seconds = endTime - startTime
        logger.debug("PeriodLiveWork realWorkTime: $seconds")
        AppContainer2.analytics.trackEvent("period_work_success", "real_use_time" to (seconds / 1000).toString())
        return Result.success()
    }
}
