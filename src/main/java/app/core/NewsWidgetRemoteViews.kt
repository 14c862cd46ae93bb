/*
 * Builds the news widget's views, showing two news rows, a read-more button, the current city and
 * a rotating tag. buildWidgetUpdate suspends while it fetches each row's picture and the first
 * location, so it must run in a coroutine. Each row opens the splash activity with its news and
 * the widget id. Two stored values are shared across calls: NewsAppWidgetProvider.maxItemCount,
 * which hands out request codes, and the cache's newsWidgetTagIndex, which picks the tag. The
 * provider extension at the end passes its arguments straight to widgetDispatcher.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.elteren.news.radar.R
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.firstOrNull

/**
 * The news widget's views: NewsWidgetUpdater's widget part (NewsWidgetUpdater.kt keeps the rest of
 * that class, other libraries' code that nothing in the app calls, out of the build).
 */
class NewsWidgetUpdater(@JvmField val mode: Int) {
    suspend fun buildWidgetUpdate(appWidgetIds: IntArray, news: News, news2: News, context: Context, shouldAnimate: Boolean): RemoteViews {
        // Only the first id is carried on the intents, and an empty array throws here.
        val appWidgetId = appWidgetIds.get(0)
        val remoteViews = RemoteViews(context.packageName, R.layout.news_app_widget)

        val imageWidth: Int = context.resources.getDimension(info.garlalix.utils.R.dimen.dp_84).toInt()
        val imageHeight: Int = context.resources.getDimension(info.garlalix.utils.R.dimen.dp_48).toInt()
        val imageLoader = NewsPushHelper.FALLBACK
        val imageRadius = DisplayUtil.dpToPx(4)

        // When fetchBitmap returns null, the image view keeps whatever the layout gives it.
        val img = imageLoader.fetchBitmap(
            context,
            news.bigImage,
            imageWidth,
            imageHeight,
            imageRadius
        )
        if (img != null) {
            remoteViews.setImageViewBitmap(R.id.first_news_image_iv, img)
        }
        remoteViews.setTextViewText(R.id.first_news_title_tv, news.title)
        val source = LoginSource.NEWS_WIDGET
        val intent = Intent().setClassName(context, SPLASH_ACTIVITY)
        AndroidUtilsPush.putReferrer(intent, source)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putNewsExtra(news)
        intent.putExtra("widget_id", appWidgetId)
        // Each row gets its own request code because PendingIntents whose intents differ only in
        // extras are matched by request code. With a shared code, FLAG_UPDATE_CURRENT would
        // overwrite the extras, and both rows would open the same news. For example, with
        // maxItemCount at 5, the first row gets 5, the second gets 6, and the counter is left at
        // 7.
        val pendingIntent2 = PendingIntent.getActivity(
            context, NewsAppWidgetProvider.maxItemCount.let {
                val requestCode = NewsAppWidgetProvider.maxItemCount
                NewsAppWidgetProvider.maxItemCount = requestCode + 1
                requestCode
            }, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) 67108864 else 0
        )

        val intent3 = Intent().setClassName(context, SPLASH_ACTIVITY)
        AndroidUtilsPush.putReferrer(intent3, source)
        if (context !is Activity) {
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent3.putNewsExtra(news2)
        intent3.putExtra("widget_id", appWidgetId)
        val pendingIntent3 = PendingIntent.getActivity(
            context, NewsAppWidgetProvider.maxItemCount.let {
                val requestCode = NewsAppWidgetProvider.maxItemCount
                NewsAppWidgetProvider.maxItemCount = requestCode + 1
                requestCode
            }, intent3,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) 67108864 else 0
        )

        // The read-more intent uses a fixed request code, so each build replaces the previous one
        // in place.
        val intent4 = PendingIntent.getActivity(
            context, 39, context.startActivityIntent(source),
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < 31) 0 else 67108864)
        )
        // firstOrNull waits for the first emitted location. When the flow is empty or its first
        // value is null, the location text is left as it was.
        val curCity: GeoLocation? = AppContainer2.locationRepository().observeLocations().firstOrNull()
        if (curCity != null) {
            remoteViews.setTextViewText(R.id.news_location, curCity.cityName)
        }
        remoteViews.setTextViewText(R.id.news_read_more, context.getString(R.string.read_more))
        remoteViews.setOnClickPendingIntent(R.id.first_news_rl, pendingIntent2)
        remoteViews.setOnClickPendingIntent(R.id.second_news_rl, pendingIntent3)
        remoteViews.setOnClickPendingIntent(R.id.news_read_more, intent4)
        val img2 = imageLoader.fetchBitmap(
            context,
            news2.bigImage,
            imageWidth,
            imageHeight,
            imageRadius
        )
        if (img2 != null) {
            remoteViews.setImageViewBitmap(R.id.second_news_image_iv, img2)
        }
        remoteViews.setTextViewText(R.id.second_news_title_tv, news2.title)
        remoteViews.setViewVisibility(R.id.first_news_video_iv, if (news.isVideo()) 0 else 8)
        remoteViews.setViewVisibility(R.id.second_news_video_iv, if (news2.isVideo()) 0 else 8)
        remoteViews.setViewVisibility(R.id.news_tag_tv, if (shouldAnimate) 0 else 8)
        if (shouldAnimate) {
            val appWidgetIds3 = AppWidgetManager.getInstance(AppContainer2.getApplication()).getAppWidgetIds(ComponentName(AppContainer2.getApplication(), NewsAppWidgetProvider::class.java))

            // The stored tag only advances when every placed widget is updated together
            val sameWidgetCount = appWidgetIds3 != null && appWidgetIds.size == appWidgetIds3.size
            val id = R.id.news_tag_tv
            val prefs = AppContainer2.getCache()
            var mCurrentNewsTagPosition = prefs.newsWidgetTagIndex
            val show =
                arrayOf(context.getString(info.garlalix.news.R.string.tag_hot), context.getString(info.garlalix.news.R.string.tag_new), context.getString(info.garlalix.news.R.string.tag_headline), context.getString(info.garlalix.news.R.string.tag_breaking_no_symbol))
            // For example, with a stored index of 2 and every placed widget in appWidgetIds,
            // show[2] is displayed and 3 is stored. Stored index 3 advances to (3 + 1) % 4 = 0.
            if (sameWidgetCount) {
                val prefs = AppContainer2.getCache()
                prefs.newsWidgetTagIndex = (mCurrentNewsTagPosition + 1) % 4
            } else {
                // For example, a partial update with a stored index of 0 wraps to 3 and displays
                // show[3]. The index is not saved in this branch.
                if (mCurrentNewsTagPosition == 0) {
                    mCurrentNewsTagPosition = 3
                } else {
                    mCurrentNewsTagPosition--
                }
            }
            // A stored index outside 0..3 falls back to show[0] rather than throwing.
            remoteViews.setTextViewText(id, show[(mCurrentNewsTagPosition in 0..3).let { when (it) {
                true -> mCurrentNewsTagPosition
                else -> null
            } } ?: 0])
        }
        return remoteViews
    }

}

/** The provider's name for the widget's views. */
suspend fun NewsAppWidgetProvider.Companion.buildRemoteViews(
    appWidgetIds: IntArray, news: News, news2: News, context: Context, shouldAnimate: Boolean,
): RemoteViews = widgetDispatcher.buildWidgetUpdate(appWidgetIds, news, news2, context, shouldAnimate)
