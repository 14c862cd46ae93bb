/*
 * Hands a recall request, named by the type and scene strings in the work input, to RecallBlock on
 * the main thread.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.RecallBlock

class PushNewerRecallWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        // A missing type or scene ends the run with success, so WorkManager does not retry it.
        val type = inputData.getString("type") ?:return Result.success()
        val scene = inputData.getString("scene") ?:return Result.success()

        withContext(Dispatchers.Main){
            RecallBlock(type, scene)
        }

        return Result.success()
    }
}
