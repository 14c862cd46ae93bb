/*
 * Schedules and cancels WorkManager work, using one tag as both the work tag and the unique work
 * name. One-time work first cancels everything under its tag and then replaces any unique work of
 * that name. Periodic work is left untouched if a request under that name already exists. Each
 * call gets WorkManager from GlobalConfig's global context.
 */
package app.core

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager as WorkManagerHelper
import androidx.work.WorkRequest
import com.renrafen.lib.config.GlobalConfig
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

private typealias BaseWorkBuilder = WorkRequest.Builder<*, *>

/** The scheduler of the app's workers, also named WorkSchedulerProvider (get() gives it). */
typealias WorkSchedulerProvider = WorkScheduler

object WorkScheduler {
    // DependencyFactory(0)'s build, WorkScheduler(), without the rest of that factory.
    val requestFactory = LazyFactory.create { WorkScheduler() }

    /** DependencyFactory(0) builds the scheduler as WorkScheduler(): it is this object. */
    operator fun invoke(): WorkScheduler = this

    fun get(): WorkScheduler = requestFactory.value

    /**
     * Both enqueueOnce and enqueue pass straight through to enqueueWork.
     */
    fun enqueueOnce(workerClass: Class<out ListenableWorker>, tag: String, intervalTime: Long, data: Data, isWakeup: Boolean) =
        enqueueWork(workerClass, tag, intervalTime, data, isWakeup)

    fun enqueue(workerClass: Class<out ListenableWorker>, tag: String, intervalTime: Long, data: Data, isWakeup: Boolean) =
        enqueueWork(workerClass, tag, intervalTime, data, isWakeup)

    fun enqueuePeriodic(workerClass: Class<out ListenableWorker>, tag: String, repeatInterval: Long, flexInterval: Long, data: Data) =
        enqueuePeriodicWork(workerClass, tag, repeatInterval, flexInterval, data)

    fun cancel(tag: String) = cancelWork(tag)

    /**
     * intervalTime is a delay in milliseconds before a single run, not a repeat interval; 60000,
     * for example, runs the worker once after one minute.
     */
    fun enqueueWork(
        workerClass: Class<out ListenableWorker>,
        tag: String,
        intervalTime: Long,
        data: Data,
        isWakeup: Boolean
    ) {
        // Cancelling by tag also stops requests that share this tag under another unique name,
        // which REPLACE alone would leave running.
        cancelWork(tag)
        val builder: BaseWorkBuilder = OneTimeWorkRequest.Builder(workerClass)
        val nck = TimeUnit.MILLISECONDS
        val request = builder
            .setInitialDelay(intervalTime, nck)
            .setInputData(data)
            .addTag(tag)

        // With isWakeup set, the work waits for a connected network; the charging, idle, battery
        // and storage flags all stay false.
        if (isWakeup) {
            val contentUris = LinkedHashSet<Constraints.ContentUriTrigger>()
            val networkType = NetworkType.CONNECTED
            val uic = Constraints(networkType, false, false, false, false, -1L, -1L, contentUris.toSet())
            request.setConstraints(uic)
        }
        val workRequest = request.build() as OneTimeWorkRequest
        WorkManagerHelper.getInstance(GlobalConfig.getInstance().globalContext)
            .beginUniqueWork(tag, ExistingWorkPolicy.REPLACE, workRequest)
            .enqueue()
    }

    /**
     * repeatInterval is read in seconds, while flexInterval becomes the initial delay in
     * milliseconds. For example, 3600 and 60000 give an hourly job whose first run waits one
     * minute.
     */
    fun enqueuePeriodicWork(
        workerClass: Class<out ListenableWorker>,
        tag: String,
        repeatInterval: Long,
        flexInterval: Long,
        data: Data
    ) {
        val nck = TimeUnit.SECONDS
        // The interval is raised to WorkManager's minimum of 15 minutes, and the flex period
        // equals the interval.
        val vdk3 = PeriodicWorkRequest.Builder(workerClass, repeatInterval, nck)

        val millisUnit = TimeUnit.MILLISECONDS
        val request = vdk3.setInitialDelay(flexInterval, millisUnit).setInputData(data).addTag(tag).build() as PeriodicWorkRequest
        val workManager = WorkManagerHelper.getInstance(GlobalConfig.getInstance().globalContext)
        // Under KEEP an existing request with this tag stays as it is, so new intervals or data
        // take effect only after cancelWork.
        workManager.enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancelWork(tag: String) {
        val instance = GlobalConfig.getInstance()
        val context = instance.globalContext

        val manager = WorkManagerHelper.getInstance(context)
        manager.cancelAllWorkByTag(tag)
    }

}
