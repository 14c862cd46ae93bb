/*
 * ResidentService is a started, unbound service that runs one background work coroutine at a time
 * for a given scene. The coroutine is launched on the application-wide scope, not on a scope tied
 * to the service, so onDestroy cancels it explicitly. A static weak reference exposes the live
 * instance between onCreate and onDestroy.
 */
package com.elteren.news.radar.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.core.AbstractChainVerifier
import app.core.AppContainer2
import app.core.AsyncLogger
import kotlinx.coroutines.Job
import app.core.LoggerHolder
import app.core.ResidentStartWork
import app.core.produceChannelScope
import java.lang.ref.WeakReference

class ResidentService : Service() {

    companion object{
        /**
         * This reference is set in onCreate and cleared in onDestroy. Because it is weak, it does
         * not keep a destroyed service in memory, so readers must handle null at both levels.
         */
        var instance: WeakReference<ResidentService?>? = null
    }

    private var job: Job? = null

    private fun startWork(scene: String?){
        // While a job is active, later start commands are ignored, along with their scene. A
        // finished or cancelled job lets new work start.
        if (job?.isActive == true) {
            return
        }
        job = AppContainer2.appScope.produceChannelScope{
            ResidentStartWork(scene, this@ResidentService)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = WeakReference(this)
        AbstractChainVerifier.verify(this, null, null, null)
        AppContainer2.analytics.trackEvent("push_resident_create")
        val logger = LoggerHolder.logger
        logger.tag("alexdoe")
        logger.log("ResidentService onCreate")
        AsyncLogger.log("ResidentService onCreate:")
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        job?.cancel()
        job = null
        AsyncLogger.log("ResidentService onDestroy:")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppContainer2.analytics.trackEvent("push_resident_start_command")
        AsyncLogger.log("ResidentService onStartCommand:")
        val logger = LoggerHolder.logger
        logger.tag("alexdoe")
        logger.log("ResidentService onStartCommand")
        // After a sticky restart the intent can be null, and the scene is then null.
        startWork(intent?.getStringExtra("scene"))
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }
}
