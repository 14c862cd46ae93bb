package app.core

import android.app.Application
import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Process-wide holder. Each dependency is built on first access to it, not when this object loads.
 * The settings are one [AppSettings], under each name callers use (cache, settings, get...); the
 * repositories and clients are in AppContainerRepositories.kt.
 */
object AppContainer2 {
    @JvmField
    var app: Application? = null

    @JvmField
    var lastLoginTime: Long = 0

    @JvmField
    var loginJob: Job? = null

    @JvmField
    var newerRecallJob: Job? = null

    @JvmField
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val applicationScope = appScope

    @JvmField
    val scope = appScope

    /**
     * Background work: up to one thread per core but one, at least one; an idle thread, even a
     * core one, exits after 60 seconds.
     */
    val backgroundDispatcher: CoroutineDispatcher by lazy {
        val maxThreads = (Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1)
        ThreadPoolExecutor(
            maxThreads,
            maxThreads,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory()
        ).apply {
            allowCoreThreadTimeOut(true)
        }.asCoroutineDispatcher()
    }

    private val settingsStore by lazy { AppSettings() }

    private val pushPrefs by lazy { PushPrefs("app_push") }

    private val analyticsValue by lazy { Analytics2(getApplication(), StatisticalManager.getInstance()) }

    private val libRuntimeValue by lazy { LibRuntime() }

    @JvmStatic
    fun getInstance(): AppContainer2 = this

    fun getIsFirstOpenApp(): Boolean = settingsStore.isFirstOpenApp

    fun getRegionAndLanguage(): String = settingsStore.languageCode

    fun setRegionAndLanguage(value: String) {
        settingsStore.languageCode = value
    }

    /** The next notification id of the push store. */
    fun getPushId(): Int = pushPrefs.nextPushId()

    fun getLibRuntime(): LibRuntime = libRuntimeValue

    /** The location repository (WeatherLocator.kt builds it). */
    fun locationRepository(): LocationRepository = weatherLocationRepository

    /** The same, as a property (InitWork reads it so). */
    @get:JvmName("locationRepositoryProperty")
    val locationRepository: LocationRepository
        get() = weatherLocationRepository

    @get:JvmName("cacheValue")
    val cache: AppSettings
        get() = settingsStore

    fun cache(): AppSettings = settingsStore

    fun getCache(): AppSettings {
        return settingsStore
    }

    fun get(): AppSettings = settingsStore

    @get:JvmName("settingsValue")
    val settings: AppSettings
        get() = settingsStore

    fun settings(): AppSettings = settingsStore

    fun getSettings(): AppSettings {
        return settingsStore
    }

    @get:JvmName("prefsValue")
    val prefs: PushPrefs
        get() = pushPrefs

    fun prefs(): PushPrefs = pushPrefs

    fun getPrefs(): PushPrefs {
        return pushPrefs
    }

    @get:JvmName("analyticsValue")
    val analytics: Analytics2
        get() = analyticsValue

    fun analytics(): Analytics2 = analyticsValue

    fun getAnalytics(): Analytics2 {
        return analyticsValue
    }

    fun provideCache(): AppSettings = settingsStore

    fun provideAnalytics(): Analytics2 = analyticsValue

    fun getApplication(): Application {
        val current = app
        if (current != null) {
            return current
        }
        // Uses the same message as a Kotlin lateinit read, so callers see that failure until app
        // is assigned.
        throw UninitializedPropertyAccessException("lateinit property application has not been initialized")
    }

    /** The Application; setting it sets [app]. */
    @get:JvmName("applicationValue")
    @set:JvmName("applicationValue")
    var application: Application
        get() = getApplication()
        set(value) {
            app = value
        }

    fun application(): Application = getApplication()

    fun appContext(): Context = getApplication()

    val applicationContext: Context
        get() = getApplication()
}

typealias AppContainer = AppContainer2

typealias AppGlobals = AppContainer2

typealias AppPrefs = AppSettings

typealias Injection = AppContainer2
