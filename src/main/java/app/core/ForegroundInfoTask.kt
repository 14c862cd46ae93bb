/*
 * Suspends until the worker supplies its foreground info, then completes the wrapped future; if
 * getForegroundInfo throws, this call never sets the future.
 */
package app.core

import androidx.work.CoroutineWorker
import app.core.JobListenableFuture2 as TM

/**
 * 获取 worker 的前台信息，并将结果写入 [jobFuture]。
 */
class ForegroundInfoTask(
    private val jobFuture: TM,
    private val worker: CoroutineWorker
) {
    suspend fun run() {
        val foregroundInfo = worker.getForegroundInfo()
        jobFuture.future.set(foregroundInfo)
    }
}
