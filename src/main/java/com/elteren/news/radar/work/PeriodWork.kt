/*
 * Refreshes all news widgets on an hourly schedule, but only between 10:00 and 21:59 device local
 * time, and records the refresh moment in the app cache as newsWidgetPeriodTime. Every run returns
 * success, so a skipped hour is not retried before the next period.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.LoggerHolder
import app.core.NewsWidgetHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 每隔一段时间，拉出小窗新闻
 */
class PeriodWork (
    appContext: Context, params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    companion object {
        val updateIntervalSeconds = TimeUnit.MINUTES.toSeconds(1)
        val hourSeconds = TimeUnit.HOURS.toSeconds(1)
        val toleranceMillis = TimeUnit.MINUTES.toMillis(2)

        /** App stage 6 schedules this work every hour (seconds), first after the tolerance (ms). */
        val repeatInterval = hourSeconds
        val flexInterval = toleranceMillis
    }

    override suspend fun doWork(): Result {
        val logger = LoggerHolder.logger
        logger.debug("PeriodWork execute")
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY is 0–23 in the default time zone, so a run at 21:59 updates and a run at
        // 22:00 does not.
        if (hour in 10..21) {
            //更新时间 并发送pull up
            val appPref = AppContainer2.cache
            val lastUpdateTime = appPref.newsWidgetPeriodTime
            val nowTime = System.currentTimeMillis()
            val interval = nowTime - lastUpdateTime
            if(interval < updateIntervalSeconds - toleranceMillis) {
                logger.debug("news widget update in interval")
            } else {
                NewsWidgetHelper.updateAllWidgets(checkTime = false, showDefault = true)
                // The time is taken after updateAllWidgets returns, so the next interval check
                // measures from the end of this refresh.
                appPref.newsWidgetPeriodTime = System.currentTimeMillis()
            }
        } else {
            //未到时间
            logger.debug("news widget update not in time range")
        }
        return Result.success()
    }
}
