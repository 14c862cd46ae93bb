package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras
import app.core.RadarUtils.Companion.formatTemperatureValue

/**
 * The pushes' notifications: the news brief, today's weather (post), and the weather pushes of
 * WeatherAlertPushTask: the warning of the current location and tomorrow's forecast, read from
 * the cached forecast the task has just refreshed. Each of those two is offered once per
 * content: the click intent (DispatchFunction 5 and 6) stores the content it was built for, and a
 * loader skips data whose content is stored already, unless it runs for the TEST scene.
 */
object PushNotifier {

    suspend fun loadWarningPushData(isTest: Boolean): WarningTempData? {
        val (location, forecast) = currentForecast() ?: return null
        val warning = forecast.warningForecast
        if (warning.text.isBlank()) return null
        val data = WarningTempData(warning.type, location.cityName, warning, location.lat, location.lon, CityLabel(location.cityName))
        val content = "${data.lat},${data.lon},${data.cityView.text},${warning.text}".md5Hex()
        if (!isTest && WeatherConfigHolder.getLocationSettings().weatherWarningContent == content) return null
        return data
    }

    suspend fun loadForecastPushData(isTest: Boolean): TempForecastData? {
        val (location, forecast) = currentForecast() ?: return null
        val tomorrow = forecast.dailyForecast.getOrNull(1) ?: return null
        val dayMillis = 24 * 3600_000L
        val localStart = (System.currentTimeMillis() + forecast.timeZoneOffsetMills) / dayMillis * dayMillis + dayMillis
        val index = forecast.hourlyForecast.indexOfFirst { it.observationTimeMills + it.timeZoneOffsetMills >= localStart }
        if (index < 0) return null
        val content = "${location.lat},${location.lon},${forecast.hourlyForecast[index].forecastNumber}".md5Hex()
        if (!isTest && WeatherConfigHolder.getLocationSettings().weatherForecastContent == content) return null
        val range = "${formatTemperatureValue(tomorrow.highTemperature)}° / ${formatTemperatureValue(tomorrow.lowTemperature)}°"
        return TempForecastData(location.lat, location.lon, location.cityName, range, index, forecast.hourlyForecast)
    }

    fun pushWarningNotification(
        context: Context, pushType: String, id: Int, warning: WarningData, extras: PushExtras, intent: (Any?) -> Any?,
    ) = post(context, pushType, id, warning.title, warning.warning.text, extras, intent(warning) as Intent)

    fun pushForecastNotification(
        context: Context, pushType: String, forecast: ForecastData, extras: PushExtras, intent: (Any?) -> Any?,
    ) = post(context, pushType, 4, forecast.title, forecast.subTitle, extras, intent(ArrayList(forecast.hourlyForecast)) as Intent)

    /**
     * The news brief (BriefChannel's, and NewsRepushTask's repush of it): the city's weather over the
     * brief's news (at most three, each with its image), built by NotificationBuilderAction, whose
     * full-screen intent opens the lock-screen brief when [extras] allow it. A tap opens the app on
     * the first news (NEWS_BRIEF_PUSH), the weather row on the weather tab (NEWS_BRIEF_PUSH_WEATHER)
     * and a news row on that news; removing it sends action_push_delete.
     */
    fun pushBriefNotification(context: Context, pushType: String, id: Int, brief: BriefData, extras: PushExtras) {
        val news = brief.news.filterIsInstance<News>().take(3)
        val title = context.getString(if (brief.isMorning) R.string.morning_post else R.string.evening_post)
        val current = brief.forecast.currentForecast
        val weather = "${brief.cityName}  ${formatTemperatureValue(current.temperature)}°  ${current.txt}"
        fun briefIntent(source: LoginSource, item: News?) = context.startActivityIntent(source) {
            if (item != null) putNewsExtra(item)
            putExtra(Extras.KEY_PUSH_ID, id)
            putExtra(Extras.KEY_PUSH_TYPE, pushType)
            putExtra(Extras.KEY_SCENE, extras.showScene)
            putExtra("push_extras", extras)
        }
        fun headerOf(layout: Int) = RemoteViews(context.packageName, layout).apply {
            setTextViewText(R.id.tvMorningPost, title)
            setTextViewText(R.id.tvWeather, weather)
            brief.bitmap0?.let { setImageViewBitmap(R.id.ivWeather, it) }
        }
        val small = headerOf(R.layout._notification_brief)
        val big = headerOf(R.layout._notification_brief_expand)
        big.setOnClickPendingIntent(R.id.llWeather, activityIntent(context, id * 10, briefIntent(LoginSource.NEWS_BRIEF_PUSH_WEATHER, null)))
        val rows = listOf(R.id.llNews1, R.id.llNews2, R.id.llNews3)
        val images = listOf(R.id.ivNews1, R.id.ivNews2, R.id.ivNews3)
        val texts = listOf(R.id.tvNews1, R.id.tvNews2, R.id.tvNews3)
        val bitmaps = listOf(brief.bitmap1, brief.bitmap2, brief.bitmap3)
        for (i in rows.indices) {
            val item = news.getOrNull(i)
            big.setViewVisibility(rows[i], if (item == null) View.GONE else View.VISIBLE)
            if (item == null) continue
            big.setTextViewText(texts[i], item.title)
            bitmaps[i]?.let { big.setImageViewBitmap(images[i], it) }
            big.setOnClickPendingIntent(rows[i], activityIntent(context, id * 10 + i + 1, briefIntent(LoginSource.NEWS_BRIEF_PUSH, item)))
        }
        val delete = AndroidUtilsPush.getBroadcastPendingIntent(
            context, id,
            Intent("action_push_delete").putExtra("push_id", id).putExtra("push_type", pushType).putExtra("scene", extras.showScene),
        )
        val builder = NotificationCompat.Builder(context, PushManager.getChannelId(pushType, !extras.canRing))
        NotificationBuilderAction(
            context, activityIntent(context, id, briefIntent(LoginSource.NEWS_BRIEF_PUSH, news.firstOrNull())), delete,
            small, big, extras, small, id, brief, pushType,
        ).invoke(builder)
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    private fun activityIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(
            context, requestCode, intent,
            (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    /** The stored location and its forecast, fetched again when older than [maxAge] ms. */
    suspend fun currentForecast(maxAge: Long = Long.MAX_VALUE): Pair<GeoLocation, WeatherForecast>? {
        val location = FlowExtensions.firstValue(AppContainer2.locationRepository().observeLocations()) ?: return null
        val forecast = WeatherConfigHolder.displaySettings
            .getForecast(location.lat, location.lon, location.lang, false, maxAge) ?: return null
        return location to forecast
    }

    fun post(context: Context, pushType: String, id: Int, title: String, text: String, extras: PushExtras, intent: Intent) {
        intent.putExtra("push_extras", extras)
        val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        val notification = NotificationCompat.Builder(context, PushManager.getChannelId(pushType, !extras.canRing))
            .setSmallIcon(NotificationIcons.smallIcon())
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(if (extras.canHeadsUp) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}

/** The MD5 hex of [text], under which the weather pushes' click intents store what they were built for. */
fun WeatherUtils.md5Hex(text: String): String = text.md5Hex()

/** A warning as the loader found it: its title, the city (description), the forecast's warning and where it holds. */
class WarningTempData(
    val title: String,
    val description: String,
    val forecast: WarningForecast,
    val lat: Double,
    val lon: Double,
    val cityView: CityLabel,
)

/** The city a warning is for, as its click intent reads it. */
class CityLabel(val text: String)

/** The alert push's config: the extreme-weather push's, whose interval is its push frequency (minutes). */
class AlertPushConfig(val config: com.elteren.news.radar.push.config.NewsPushConfigEntity) {
    val intervalMinutes: Int
        get() = config.pushFreq
}

val com.elteren.news.radar.push.config.PushRemoteConfig.alertConfig: AlertPushConfig
    get() = AlertPushConfig(extremeWeatherPush)

/** TempForecastData under the names WeatherAlertPushTask reads. */
val TempForecastData.forecastList: MutableList<android.os.Parcelable> get() = hourlyForecast.toMutableList()
val TempForecastData.type: Int get() = tomorrowIndex
val TempForecastData.summary: String get() = subTitle
