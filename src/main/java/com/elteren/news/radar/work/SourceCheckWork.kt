/*
 * Once data collection is accepted, waits until the initial source fetch has succeeded, then asks
 * the network layer to check removed sources and then updated sources, each since its stored time.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.PrivacyPolicyUtils
import app.core.network
import app.core.userIdPrefs
import kotlinx.coroutines.delay

class SourceCheckWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        if(!PrivacyPolicyUtils.isDataCollectionAccepted()) {
            return Result.success()
        }

        // 先等待最新源拉取完成
        while (true) {
            if(userIdPrefs.initSourceSuccess) {
                break
            }
            delay(1000)
        }

        // 定时更新删除源，后 更新源
        AppContainer2.network.checkRemoveSource(userIdPrefs.lastCheckSourceTime)
        AppContainer2.network.checkUpdateSource(userIdPrefs.lastUpdateSourceTime)
        return Result.success()
    }
}
