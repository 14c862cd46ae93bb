package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.CategoriesChangedEvent
import app.core.NewsCategoryEntity as CategoryEntity
import app.core.SharedEventBus
import app.core.network
import app.core.post
import java.util.concurrent.CopyOnWriteArrayList

class RefreshCategoryWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    companion object {
        /**
         * Shared by every run; each run consumes whatever list is set and clears it afterwards
         * unless a new list was set meanwhile, whether or not anything changed.
         */
        var pendingCategories: CopyOnWriteArrayList<CategoryEntity>? = null
    }

    override suspend fun doWork(): Result {
        // Read once into a local, so the refresh uses one list even if the field is reassigned
        // meanwhile.
        val list = pendingCategories
        if(list == null) {
            pendingCategories = null
            return Result.success()
        }
        val updated = AppContainer2.network.refreshCategories(list)
        if(updated) {
            SharedEventBus.getFlow<CategoriesChangedEvent>().post(CategoriesChangedEvent())
        }
        if(pendingCategories === list) {
            pendingCategories = null
        }
        return Result.success()
    }
}
