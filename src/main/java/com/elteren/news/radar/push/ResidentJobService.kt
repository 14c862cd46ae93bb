/*
 * ResidentJobService is a scheduled job that reads an optional scene string from the job extras
 * and passes it to ResidentNotificationManager to start or refresh the resident service. It does
 * all of its work inside onStartJob. Service creation and destruction are logged, and both are
 * reported to the shared helpers.
 */
package com.elteren.news.radar.push

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import app.core.AbstractChainVerifier
import app.core.LoggerHolder
import app.core.ResidentNotificationManager
import app.core.ServiceLifecycle

@SuppressLint("SpecifyJobSchedulerIdRange")
class ResidentJobService : JobService() {

    companion object{
        /**
         * This is the fixed id for the job. Scheduling another job with this id replaces any
         * pending one.
         */
        const val jobId = 0
    }

    override fun onCreate() {
        super.onCreate()
        val logger = LoggerHolder.logger
        logger.tag("alexdoe")
        logger.log("ResidentJobService onCreate")
        AbstractChainVerifier.verify(this, null, null, null)
    }

    override fun onDestroy() {
        val logger = LoggerHolder.logger
        logger.tag("alexdoe")
        logger.log("ResidentJobService onDestroy")
        super.onDestroy()
        ServiceLifecycle.onServiceDestroyed(this, 2)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // If params or its extras are missing, the scene is null, and the null scene is still
        // passed on.
        val scene = params?.extras?.getString("scene", null)
        val logger = LoggerHolder.logger
        logger.tag("alexdoe")
        logger.log("ResidentJobService onStartJob from $scene")

        ResidentNotificationManager.startOrRefreshResidentService(this, scene)
        // Returning false tells the system the job is already finished when this returns.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false means a stopped job is not rescheduled.
        return false
    }

}
