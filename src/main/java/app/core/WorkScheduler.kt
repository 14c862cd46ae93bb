package app.core

import com.renrafen.lib.config.GlobalConfig
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

object WorkScheduler {
    val requestFactory = LazyFactory.create(DependencyFactory(0))

    fun enqueueWork(
        workerClass: Class<*>,
        tag: String,
        intervalTime: Long,
        data: WorkInputData,
        isWakeup: Boolean
    ) {
        // Any earlier work with this tag is cancelled first; the cancel runs on the task executor,
        // not inline.
        cancelWork(tag)
        val builder: BaseWorkBuilder = OverwritingWorkerBuilder(workerClass)
        val nck = TimeUnit.MILLISECONDS
        val request = builder
            .setInitialDelay(intervalTime)
            .setInputData(data)
            .addTag(tag)

        // Wakeup work only runs while a network connection is available.
        if (isWakeup) {
            val contentUris = LinkedHashSet<Any>()
            val networkType = NetworkRequirement.CONNECTED
            val uic = WorkConstraints(networkType, false, false, false, false, -1L, -1L, contentUris.toSet())
            request.setConstraints(uic)
        }
        val workRequest = request.build() as OneTimeRequest
        WorkManagerHelper.getInstance(GlobalConfig.getInstance().globalContext)
            .uniqueWork(tag, workRequest)
            .enqueue()
    }

    /**
     * repeatInterval is in seconds and is raised to at least 900000 ms. Example: 600 s becomes
     * 900000 ms and 3600 s stays 3600000 ms.
     */
    fun enqueuePeriodicWork(
        workerClass: Class<*>,
        tag: String,
        repeatInterval: Long,
        flexInterval: Long,
        data: WorkInputData
    ) {
        val nck = TimeUnit.SECONDS
        val vdk3: BaseWorkBuilder = WorkRequestBuilder(workerClass)
        val workSpec = vdk3.workSpec
        // The flex period starts out equal to the repeat interval
        var flexMillis = nck.toMillis(repeatInterval)
        val minInterval = 900000L
        val logTag = WorkSpecModel.TAG
        if (flexMillis < 900000L) {
            WorkLogger.get().warning(logTag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
        if (flexMillis < 900000L) {
            flexMillis = 900000L
        }
        if (intervalMillis < 900000L) {
            WorkLogger.get().warning(logTag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        workSpec.intervalDuration = if (intervalMillis >= 900000L) intervalMillis else minInterval
        if (flexMillis < 300000L) {
            WorkLogger.get().warning(logTag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (flexMillis > workSpec.intervalDuration) {
            WorkLogger.get().warning(logTag, "Flex duration greater than interval duration; Changed to $intervalMillis")
        }
        // Flex starts equal to the interval and is clamped to 300000 up to the interval, so it
        // ends equal to the interval.
        workSpec.flexDuration = RangeUtils.clamp(flexMillis, 300000L, workSpec.intervalDuration)

        val millisUnit = TimeUnit.MILLISECONDS
        // flexInterval is passed as the initial delay, not as the flex period.
        val request = vdk3.setInitialDelay(flexInterval).setInputData(data).addTag(tag).build() as PeriodicRequest
        val workManager = WorkManagerHelper.getInstance(GlobalConfig.getInstance().globalContext)
        UniqueWorkContinuation(workManager, tag, 1, Collections.singletonList(request)).enqueue()
    }

    /**
     * Cancellation is posted to the task executor, so it finishes after this call returns.
     */
    fun cancelWork(tag: String) {
        val instance = GlobalConfig.getInstance()
        val context = instance.globalContext

        val manager = WorkManagerHelper.getInstance(context)
        val r = WorkCancelTask(manager, tag, 0)
        manager.taskExecutor.execute(r)
    }

}
