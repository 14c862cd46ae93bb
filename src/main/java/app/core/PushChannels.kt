package app.core

import android.content.Intent
import android.os.Parcelable
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import info.garlalix.news.model.News
import info.garlalix.weather.ui.utils.PushExtras
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.core.RadarUtils.Companion.formatTemperatureValue

/*
 * The channels PushManager lists, in its order. Channels whose body is in the tree are built from
 * it as DependencyFactory(18) configures them (type, once or period, scenes).
 */

fun ExtremeWeatherChannel(): PushChannel =
    WeatherAlertPushTask("extreme_weather_push", PushChannel2.PERIOD, arrayOf(PushMode.PERIOD, PushMode.REFRESH))

fun MorningChannel(): PushChannel = BriefChannel(true)

fun EveningChannel(): PushChannel = BriefChannel(false)

fun ResidentChannel(): PushChannel = ResidentNewsChannel()

fun TodayWeatherChannel(): PushChannel = TodayWeatherPushChannel()

fun HnyUnlockChannel(): PushChannel =
    UnlockNewsPushJob("unlock_news_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK))

fun HnyExitChannel(): PushChannel =
    NewsFeedChannel("exit_news_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND)) { it.newsPushExit }

fun PeriodChannel(): PushChannel =
    NewsFeedChannel("period_news_push", PushChannel2.PERIOD, arrayOf(PushMode.PERIOD)) { it.newsPushPeriod }

fun HourlyNewsPushChannel(): PushChannel = AddNewsChannel()

/**
 * A news push of one feed: the next two news not pushed yet, as the top and bottom notification,
 * as UnlockNewsPushJob sends them. A period channel pushes every pushFreq minutes inside its
 * time scope (hours, when set).
 */
class NewsFeedChannel(
    name: String,
    channel: PushChannel2,
    scenes: Array<PushMode>,
    private val config: (PushRemoteConfig) -> NewsPushConfigEntity,
) : PushChannel(name, channel, scenes) {
    override val interval: Long
        get() = TimeUnit.MINUTES.toSeconds(config(RemoteConfigs.getPushRemoteConfig()).pushFreq.toLong())

    override fun getPeriodDelay(lastTime: Long): Long {
        val entity = config(RemoteConfigs.getPushRemoteConfig())
        val next = lastTime + TimeUnit.MINUTES.toMillis(entity.pushFreq.toLong())
        val now = System.currentTimeMillis()
        val scope = entity.timeScope
        if (scope.endTime > scope.startTime) {
            val calendar = Calendar.getInstance().apply { timeInMillis = maxOf(next, now) }
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            if (hour < scope.startTime || hour >= scope.endTime) {
                // Outside the scope the push waits for its start hour.
                if (hour >= scope.endTime) calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar.set(Calendar.HOUR_OF_DAY, scope.startTime)
                calendar.set(Calendar.MINUTE, 0)
                return calendar.timeInMillis - now
            }
        }
        return maxOf(next - now, 0L)
    }

    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        val start = SystemClock.elapsedRealtime()
        val entity = config(RemoteConfigs.getPushRemoteConfig())
        val maxAge = entity.requestFre.toLong() * 60 * 1000
        val repository = AppContainer2.getNewsRepository()
        val news: News = repository.loadNewsFeed(FeedMode.NOTICE, maxAge, entity.count, entity.requestFre, null)
            ?: return PushResult.RESULT_NO_DATA
        val backup = repository.loadNewsFeed(FeedMode.NOTICE, maxAge, entity.count, entity.requestFre, news)
        ensureMinDelay(start)
        NewsPushHelper.sendNewsNotifications(news, backup, pushType, data.scene)
        return PushResult.RESULT_OK
    }
}

/**
 * The push that follows a news push up (PushWork runs it after its delay): the news it carries,
 * as one simple notification, while its news push is still there.
 */
class AddNewsChannel : PushChannel("unlock_add_push", PushChannel2.ONCE, arrayOf()) {
    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        val news = data.data as? News ?: return PushResult.RESULT_NO_DATA
        NewsPushHelper.sendSimpleNotification(news, pushType, data.scene, data.pushId)
        return PushResult.RESULT_OK
    }
}

/**
 * A work of one type for a set time ([kind] 2: the period push shown again on unlock, which no
 * scene starts; its work carries the news).
 */
class TimedChannel(
    override val interval: Long,
    private val news: News?,
    kind: Int,
) : PushChannel(if (kind == 2) "unlock_repush_period" else "timed_push", PushChannel2.ONCE, arrayOf()) {
    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        val item = data.data as? News ?: news ?: return PushResult.RESULT_NO_DATA
        NewsPushHelper.sendSimpleNotification(item, pushType, data.scene, data.pushId)
        return PushResult.RESULT_OK
    }
}

/** The resident notification: each scene refreshes the resident service while its switch is on. */
class ResidentNewsChannel : PushChannel(
    "resident_news_push", PushChannel2.ONCE,
    arrayOf(PushMode.FOREGROUND_UNLOCK, PushMode.BACKGROUND_UNLOCK, PushMode.REFRESH, PushMode.INIT)
) {
    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        if (!AppContainer2.settings.residentSwitch) return PushResult.RESULT_NO_DATA
        ResidentNotificationManager.startOrRefresh(AppContainer2.applicationContext, data.scene.name)
        return PushResult.RESULT_OK
    }
}

/**
 * The morning (or evening) news brief: the stored location's weather over the next news of the
 * push feed (three at most, each with its image), posted by PushNotifier.pushBriefNotification,
 * full screen while the lock-screen brief is on. Its time and its BriefData, cached as the unlock
 * repush's work, are what NewsRepushTask shows again.
 */
class BriefChannel(private val morning: Boolean) : PushChannel(
    if (morning) "morning_news_push" else "evening_news_push", PushChannel2.ONCE, arrayOf()
) {
    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        val start = SystemClock.elapsedRealtime()
        val (location, forecast) = PushNotifier.currentForecast(3_600_000L) ?: return PushResult.RESULT_NO_DATA
        val config = RemoteConfigs.getPushRemoteConfig().morningPushTimed
        val repository = AppContainer2.getNewsRepository()
        val news = List(3) {
            repository.loadNewsFeed(FeedMode.NOTICE, config.requestFre * 60_000L, config.count, config.requestFre, null)
        }.filterNotNull()
        if (news.isEmpty()) return PushResult.RESULT_NO_DATA
        val context = AppContainer2.applicationContext
        val images = news.map { NewsPushHelper.loadSmallImage(context, it.bigImage) }
        val icon = ContextCompat.getDrawable(context, WeatherIcons.getIconResource(forecast.currentForecast.forecastNumber, true))
        val brief = BriefData(
            morning, location.cityName, news.toMutableList<Parcelable>(), forecast,
            icon?.toBitmap(), images.getOrNull(0), images.getOrNull(1), images.getOrNull(2),
        )
        ensureMinDelay(start)
        val extras = PushExtras(RemoteConfigs.isLockScreenEnabled(), true, true, true, "", data.scene.name, "")
        PushNotifier.pushBriefNotification(context, pushType, 5, brief, extras)
        AppContainer2.getPrefs().mmkv.putLong(pushType, System.currentTimeMillis())
        val repush = if (morning) "unlock_repush_morning" else "unlock_repush_evening"
        PushManager.cacheRePush(data.copy(type = repush, tag = repush, delayTime = 0L, data = brief))
        return PushResult.RESULT_OK
    }
}

/**
 * Today's weather on unlock: the stored location's current weather, as often as the weather push
 * config allows; a click opens the weather tab (DispatchFunction's default case).
 */
class TodayWeatherPushChannel : PushChannel(
    "today_weather_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK)
) {
    override val interval: Long
        get() = TimeUnit.MINUTES.toSeconds(RemoteConfigs.getPushRemoteConfig().weatherPush.pushFreq.toLong())

    override suspend fun sendNotification(data: PushWorkEntity): PushResult {
        val (location, forecast) = PushNotifier.currentForecast(3_600_000L) ?: return PushResult.RESULT_NO_DATA
        val current = forecast.currentForecast
        // Any kind past DispatchFunction's numbered cases is its default case, the weather push's intent.
        val intent = DispatchFunction(15, this, data.scene).invoke(forecast) as Intent
        PushNotifier.post(
            AppContainer2.applicationContext, pushType, 2, "${location.cityName}  ${formatTemperatureValue(current.temperature)}°",
            current.txt, PushExtras(false, true, true, true, "", data.scene.name, ""), intent,
        )
        return PushResult.RESULT_OK
    }
}

/** The warning push under the name DispatchFunction's case 4 casts its channel to. */
typealias WarningPushTask = WeatherAlertPushTask

/** Today's weather push under the name DispatchFunction's default case casts its channel to. */
typealias WeatherPushTask = TodayWeatherPushChannel
