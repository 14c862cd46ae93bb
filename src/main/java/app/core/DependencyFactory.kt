/*
 * Produces one dependency per integer kind on each invoke, so a single function-typed class serves
 * as many providers. Some kinds build preferences, view models, repositories, dispatchers and
 * configs. Others return fixed values such as a region code, a resource id or a task list, or only
 * log a "no" result analytics event and return Unit. A kind not listed falls back to an
 * AppContextHolder over the global context. The class holds no state besides its kind, and many
 * branches build a new object on every call.
 */
package app.core

import android.content.Context
import android.os.LocaleList
import android.os.PowerManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.elteren.news.radar.R
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.NewsServerConfig
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.push.config.TimeScopeEntity
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.core.AnalyticsIdProvider as AnalyticsIdKt
import app.core.BriefChannel as RepushTask
import app.core.UnbuiltPushChannel as UnlockRepushTask

/**
 * Results come back as Any?, so callers must cast to the type for the kind they pass, and kind 17
 * can also yield null.
 */
class DependencyFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> WorkScheduler()
        // Each call makes a new single-thread executor, so work run through this scope executes
        // one task at a time.
        1 -> RadarUtils.createDefaultScope(ExecutorDispatcher(Executors.newSingleThreadExecutor()) + JobSupervisor())
        2 -> LocationViewModel.MODULES
        3 -> LocationPrefs()
        4 -> LogcatViewModel(Dispatchers2.io)
        // Kinds 5 and 6 log the same event, as do 7 and 8, and 14 and 15; each such branch returns
        // Unit rather than a value.
        5 -> {
            AppContainer2.getAnalytics().logEvent("me_bookmark_delete", Pair("result", "no"))
            Unit
        }
        6 -> {
            AppContainer2.getAnalytics().logEvent("me_bookmark_delete", Pair("result", "no"))
            Unit
        }
        7 -> {
            AppContainer2.getAnalytics().logEvent("me_read_clean", Pair("result", "no"))
            Unit
        }
        8 -> {
            AppContainer2.getAnalytics().logEvent("me_read_clean", Pair("result", "no"))
            Unit
        }
        // Returns the code of the region whose locale equals the system's first preferred locale,
        // or "en" when none match. For example, if WeatherUtils.toLocale("pt") equals the system
        // locale, "pt" is returned.
        9 -> {
            // Check system locale
            val systemLocale = LocaleList.getDefault()[0]

            val regions = listOf(
                RegionItemUiState(R.string.country_us, R.string.language_english, R.mipmap.ic_america, "en"),
                RegionItemUiState(R.string.country_us, R.string.language_spain, R.mipmap.ic_america, "es_us"),
                RegionItemUiState(R.string.country_brazil, R.string.language_brazil, R.mipmap.ic_brazil, "pt")
            )
            var selectRegion = regions[0].code

            // The run label lets return@run stop the loop at the first match, so an earlier region
            // wins over any later region that also matches.
            run {
                regions.forEach { region ->
                    if (WeatherUtils.toLocale(region.code) == systemLocale) {
                        selectRegion = region.code
                        return@run
                    }
                }
            }

            selectRegion
        }
        10 -> AnalyticsIdKt()
        11 -> UserIdPrefs()
        // Kinds 12 and 27 both build Analytics2, one from the global config context and one from
        // the application.
        12 -> Analytics2(GlobalConfig.getInstance().getGlobalContext(), StatisticalManager.getInstance())
        13 -> NewsServerConfig()
        14 -> {
            AnalyticsEvents.logNotifyCleanClick("no")
            Unit
        }
        15 -> {
            AnalyticsEvents.logNotifyCleanClick("no")
            Unit
        }
        // Kind 16 returns an Int resource id, not a drawable.
        16 -> R.mipmap.ic_launcher_push
        // Yields null when the partial wake lock level is unsupported; the lock is only created
        // here, not acquired.
        17 -> {
            val powerManager = AppContainer2.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:fsi")
            } else {
                null
            }
        }
        // Kind 18 returns 15 push tasks in a fixed order. On every call it also rewrites
        // period_news_push_time: with a pushFreq of 60 minutes the stored time is now − 3,600,000
        // + 600,000 ms, which is 50 minutes ago.
        18 -> {
            val repushOn = RepushTask(true)
            val repushOff = RepushTask(false)
            val unlockTask = PushTask("unlock_short_tv", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK), 4)
            val extremeUnlockTask = UnlockRepushTask("unlock_repush_extreme", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK))
            val newsRepushOn = NewsRepushTask(true)
            val newsRepushOff = NewsRepushTask(false)
            val todayWeatherPush = PushTask("today_weather_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK), 6)
            val unlockNewsPush = UnlockNewsPushJob("unlock_news_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK))
            val unlockRepushPeriod = PushTask("unlock_repush_period", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK), 2)
            val extremeWeatherTask = WeatherAlertPushTask("extreme_weather_push", PushChannel2.PERIOD, arrayOf(PushMode.PERIOD, PushMode.REFRESH))
            val exitNewsPush = ExitNewsPushTask("exit_news_push", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND))
            val residentNewsPush = PushTask("resident_news_push", PushChannel2.ONCE, arrayOf(PushMode.FOREGROUND_UNLOCK, PushMode.BACKGROUND_UNLOCK, PushMode.REFRESH, PushMode.INIT), 3)
            val periodNewsPush = PushTask("period_news_push", PushChannel2.PERIOD, arrayOf(PushMode.PERIOD), 1)

            // Backdate the last period push so the next one becomes due ten minutes from now
            AppContainer2.getPrefs().mmkv.putLong("period_news_push_time", System.currentTimeMillis() - (RemoteConfigs.getPushRemoteConfig().newsPushPeriod.pushFreq * 60000L) + 600000L)

            // These two tasks get empty mode arrays, so they list no PushMode at all.
            val exitAddPush = PushTask("exit_add_push", PushChannel2.ONCE, arrayOf<PushMode>(), 0)
            val unlockAddPush = PushTask("unlock_add_push", PushChannel2.ONCE, arrayOf<PushMode>(), 5)

            listOf(repushOn, repushOff, unlockTask, extremeUnlockTask, newsRepushOn, newsRepushOff, todayWeatherPush, unlockNewsPush, unlockRepushPeriod, extremeWeatherTask, exitNewsPush, residentNewsPush, periodNewsPush, exitAddPush, unlockAddPush)
        }
        // Kind 19 builds a fixed PushRemoteConfig from literal values. Only the period entry has
        // an explicit 7 to 22 time scope, and several entries pass -1 or a default
        // TimeScopeEntity().
        19 -> {
            val residentPush = NewsPushConfigEntity(30, 10, 30)
            val newsPushUnlock = NewsPushConfigEntity(10, 10, 30)
            val timeScope = TimeScopeEntity(7, 22)
            val newsPushPeriod = NewsPushConfigEntity(60, 10, 60, timeScope, true)
            val newsPushExit = NewsPushConfigEntity(3, 10, 30)
            val morningPushTimed = NewsPushConfigEntity(-1, 5, -1, TimeScopeEntity(), true)
            val weatherPush = NewsPushConfigEntity(360, -1, -1)
            val extremeWeatherPush = NewsPushConfigEntity(60, -1, -1, TimeScopeEntity(), true)
            PushRemoteConfig(residentPush, newsPushUnlock, newsPushPeriod, newsPushExit, morningPushTimed, weatherPush, extremeWeatherPush, true)
        }
        20 -> {
            AppContainer2.getAnalytics().logEvent("search_history_remove", Pair("result", "no"))
            Unit
        }
        21 -> {
            // Leaves one core free, and keeps at least one thread on a single-core device.
            val maxThreads = (Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1)
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past maxThreads and extra tasks wait in the queue. For example, 8 cores give 7
            // threads.
            val executor = ThreadPoolExecutor(
                maxThreads,
                maxThreads,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory()
            ).apply {
                // Core threads also end after 60 idle seconds, so an unused pool holds no threads.
                allowCoreThreadTimeOut(true)
            }
            ExecutorDispatcher(executor)
        }
        22 -> AppPrefs()
        23 -> PushPrefs("app_push")
        24 -> NewsApiClient(AppContainer2.getApplication(), false, ViewActionFunction(13))
        25 -> NewsRepository2(AppContainer2.repository)
        26 -> CategoryRepository(AppContainer2.repository, ViewActionFunction(14))
        27 -> Analytics2(AppContainer2.getApplication(), StatisticalManager.getInstance())
        28 -> {
            val application = AppContainer2.getApplication()
            LocationRepository(application, AppTasks(AppContainer2.getApplication()), MixedHelper(24), AppContainer2.getCache().getCachedValue(), AppContainer2.getAnalytics())
        }
        else -> AppContextHolder(GlobalConfig.getInstance().getGlobalContext())
    }
}
