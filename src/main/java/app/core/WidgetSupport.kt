package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope

/** The news widgets' update: every widget of [appWidgetIds] from the server's news (the default views when there are none and [showDefault]). */
fun WidgetUpdateTask(
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
    showDefault: Boolean,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    NewsWidgetHelper.updateWidgets(appWidgetManager, appWidgetIds, showDefault, true)
}


/** NewsWidgetHelper.updateWidgets, called statically by its callers. */
suspend fun NewsWidgetHelper.Companion.updateWidgets(
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
    useDefault: Boolean,
    layoutFlag: Boolean,
) = KIND_FIRST.updateWidgets(appWidgetManager, appWidgetIds, useDefault, layoutFlag)

/** The news widget's update under the name its provider calls (WidgetUpdateCoroutine's body). */
typealias NewsWidgetUpdate = WidgetUpdateCoroutine

/** A news of the resident feed kept in the push table, by its id. */
suspend fun AppSettings.getPushNewsById(id: Long): News? =
    NewsDatabase.getInstance(AppContainer2.applicationContext).pushDao()
        .getByType(FeedMode.RESIDENT.channel).firstOrNull { it.newsId == id }?.toNews()

/** The stored news ids of the widget: MMKV's string set (null when absent). */
fun MMKV.getValue(key: String, default: Set<String>?): Set<String>? = getStringSet(key, default)
