/*
 * Redraws the news home-screen widgets from two news ids cached in MMKV. If those ids are missing,
 * or either item can no longer be found, it falls back to a helper update.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import app.core.AppContainer2 as appModule

/**
 * Refreshes the news widgets from the two cached news ids, falling back to a full update when the cache is missing.
 */
object WidgetUpdateCoroutine {

    /** The name the news widget's provider calls this under (NewsWidgetUpdate.updateNewsWidget). */
    suspend fun updateNewsWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) =
        runWidgetUpdate(appWidgetManager, appWidgetIds, context)

    /**
     * Takes the manager first and the context last; updateNewsWidget reorders its arguments to
     * call it.
     */
    suspend fun runWidgetUpdate(
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        context: Context,
    ) {
        val settings = appModule.cache
        // Reads the stored id list with a null default and converts each element to Long, so a
        // missing key leaves cachedIds null.
        val cachedIds = settings.openMmkv().getValue(
            settings.newsWidgetCacheNewsId, null
        )?.map { it.toLong() }?.toLongArray()
        // Fewer than two ids, such as a single cached one, triggers an update with useDefault =
        // true. When more than two are stored, only the first two are used.
        if (cachedIds == null || cachedIds.size < 2) {
            val logger = LoggerHolder.logger
            logger.tag("NewsWidget")
            logger.d("update widget no cache $cachedIds go fetch")
            NewsWidgetHelper.updateWidgets(appWidgetManager, appWidgetIds, useDefault = true, layoutFlag = true)
            return
        }
        val appSettings = appModule.settings
        val news1 = appSettings.getPushNewsById(cachedIds[0])
        val news2 = appSettings.getPushNewsById(cachedIds[1])
        // If the ids exist but either news item cannot be resolved, the update runs with
        // useDefault = false instead.
        if (news1 == null || news2 == null) {
            val logger = LoggerHolder.logger
            logger.tag("NewsWidget")
            logger.d("update widget cached news can't found")
            NewsWidgetHelper.updateWidgets(appWidgetManager, appWidgetIds, useDefault = false, layoutFlag = true)
            return
        }
        val logger = LoggerHolder.logger
        logger.tag("NewsWidget")
        logger.d("update widget use cached news")
        // One view built from both items is applied to every widget id in turn.
        val remoteView = NewsAppWidgetProvider.widgetDispatcher.buildWidgetUpdate(appWidgetIds, news1, news2, context, true)
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, remoteView) }
    }
}
