/*
 * Refreshes the news home-screen widgets. updateAllWidgets finds the provider's widget ids, can
 * skip the work when the last successful update is under 30 minutes old, and launches a
 * WidgetUpdateTask. updateWidgets fetches two news items and either builds the full widget views
 * or, on failure, can fall back to a default layout that opens SplashActivity. The time of each
 * successful update is stored in settings, where the 30-minute check reads it, and the shown news
 * ids are saved in preferences.
 */
package app.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.elteren.news.radar.R
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import info.garlalix.news.model.News
import java.util.concurrent.TimeUnit

/**
 * The news widgets' update. The companion holds one shared instance for each kind from 0 to 4.
 */
class NewsWidgetHelper(@JvmField val kind: Int) {

  /**
   * Both news results must be non-null for the full layout; if either is null, the event is logged
   * as failed, lastWidgetUpdate is left unchanged, and the widgets change only when useDefault is
   * true.
   */
  suspend fun updateWidgets(
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
    useDefault: Boolean,
    layoutFlag: Boolean
  ) {
    val context = AppContainer.application()
    val pushConfig: PushRemoteConfig = RemoteConfigs.pushConfig()
    val newsConfig: NewsPushConfigEntity = pushConfig.newsConfig
    // Milliseconds: 30 minutes gives 30 * 60 = 1800 seconds, then 1,800,000 ms; the 60L keeps the
    // product in Long.
    val interval = 1000 * (newsConfig.intervalMinutes * 60L)
    val newsRepository = AppContainer.newsRepository()

    val first: News? = newsRepository.fetchNews(NewsScene.RESIDENT, interval, newsConfig.mode, newsConfig.intervalMinutes, null)

    val second: News? = newsRepository.fetchNews(NewsScene.RESIDENT, interval, newsConfig.mode, newsConfig.intervalMinutes, null)

    if (first == null || second == null) {
      AppContainer.analytics().logEvent("widget_update", arrayOf("type" to "news", "result" to false.toString()))

      if (useDefault) {
        // The default layout carries no news; all three click targets open SplashActivity tagged
        // with the widget launch source.
        val views = RemoteViews(context.packageName, R.layout.news_app_widget)
        val intent = Intent(context, SplashActivity::class.java)
        AndroidUtilsPush.putLaunchSource(intent, LaunchSource.NEWS_WIDGET)
        intent.addFlags(268435456)
        val pendingIntent = PendingIntent.getActivity(context, 39, intent,
          (if (Build.VERSION.SDK_INT >= 31) 67108864 else 0) or 134217728)

        views.setOnClickPendingIntent(R.id.news_read_more, pendingIntent)
        views.setOnClickPendingIntent(R.id.first_news_rl, pendingIntent)
        views.setOnClickPendingIntent(R.id.second_news_rl, pendingIntent)

        for (appWidgetId in appWidgetIds) {
          appWidgetManager.updateAppWidget(appWidgetId, views)
        }
      }

      val logger = LoggerHolder.logger
      logger.tag("NewsWidget")
      logger.d("update widget get null news return ,use default is $useDefault")
      return
    }

    AppContainer.analytics().logEvent("widget_update", arrayOf("type" to "news", "result" to true.toString()))
    // Stored before the views are built, so updateAllWidgets with checkTime skips the next 30
    // minutes counted from here.
    AppContainer.settings().lastWidgetUpdate = System.currentTimeMillis()

    val views = NewsAppWidgetProvider.buildRemoteViews(appWidgetIds, first, second, context, layoutFlag)

    val newsIds = longArrayOf(first.id, second.id)
    val logger = LoggerHolder.logger
    logger.tag("NewsWidget")
    logger.d("NewsWidgetUpdateWork saveNews id  " + newsIds.contentToString())
    val settings = AppContainer.settings()
    // Ids are stored as strings because the preference holds a string set; equal ids collapse into
    // one entry.
    val savedIds = newsIds.map { it.toString() }.toSet()
    settings.preferences().putStringSet(settings.widgetNewsIdsKey, savedIds)

    for (appWidgetId in appWidgetIds) {
      appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    logger.tag("NewsWidget")
    logger.d("update widget for " + appWidgetIds.contentToString())
  }

  companion object {
    @JvmField var primaryFlag = false
    @JvmField var secondaryFlag = false

    @JvmField val KIND_FIRST = NewsWidgetHelper(0)
    @JvmField val KIND_SECOND = NewsWidgetHelper(1)
    @JvmField val KIND_THIRD = NewsWidgetHelper(2)
    @JvmField val KIND_FOURTH = NewsWidgetHelper(3)
    @JvmField val KIND_FIFTH = NewsWidgetHelper(4)

    @JvmStatic
    fun product(values: IntArray): Int {
      if (values.isEmpty()) {
        throw UnsupportedOperationException("Empty array can't be reduced.")
      }

      var result = values[0]

      for (i in 1 until values.size) {
        result *= values[i]
      }

      return result
    }

    @JvmStatic
    fun updateAllWidgets(checkTime: Boolean, showDefault: Boolean) {
      val appWidgetManager = AppWidgetManager.getInstance(AppContainer.application())
      val appWidgetIds = AppWidgetManager.getInstance(AppContainer.application()).getAppWidgetIds(ComponentName(AppContainer.application(), NewsAppWidgetProvider::class.java))
      // With no placed widgets there is nothing to update, so no task is launched.
      if (appWidgetIds == null || appWidgetIds.isEmpty()) {
        return
      }

      val logger = LoggerHolder.logger
      logger.tag("NewsWidget")
      logger.d("update all widget check time $checkTime")

      if (checkTime) {
        val now = System.currentTimeMillis()
        val lastUpdate = AppContainer.settings().lastWidgetUpdate
        // Only a gap strictly over 30 minutes refreshes; exactly 1,800,000 ms still returns early.
        val needRefresh = now - lastUpdate > TimeUnit.MINUTES.toMillis(30)

        logger.tag("NewsWidget")
        logger.d("update widget lastUpdate $lastUpdate now $now need refresh $needRefresh")

        if (!needRefresh) {
          return
        }
      }

      CoroutineLaunchers.launch(AppContainer.scope, null, WidgetUpdateTask(appWidgetManager, appWidgetIds, showDefault, null), 3)
    }
  }
}
