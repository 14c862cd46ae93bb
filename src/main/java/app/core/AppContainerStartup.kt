package app.core

import info.garlalix.location.datasource.net.model.NetworkIPResponse
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.util.Locale
import kotlinx.coroutines.launch

/*
 * The locator's location repository and first login (AppContainer2), under the names callers
 * use, and what the first login (DoFirstLoginCoroutine) calls. Its feature flags are in
 * LifecycleChecks.kt.
 */

private val locationRepository2 by lazy {
    val application = AppContainer2.getApplication()
    LocationRepository(application, AppTasks(application), MixedHelper(24), AppContainer2.getRegionAndLanguage(), AppContainer2.getAnalytics())
}

@get:JvmName("accountStoreValue")
val AppContainer2.accountStore: LocationRepository
    get() = locationRepository2

fun AppContainer2.getAccountStore(): LocationRepository = locationRepository2

@get:JvmName("locationRepositoryValue")
val AppContainer2.locationRepository: LocationRepository
    get() = locationRepository2

fun AppContainer2.locationRepository(): LocationRepository = locationRepository2

fun AppContainer2.startFirstLogin() {
    // Logged before the guard, so every call is recorded, including the ones that return
    // early.
    val logger = LogHolder.tree
    logger.errorMessage(
        InlineHelpers.taggedBuilder(logger, "devuser", "doFirstLogin ").append(loginJob).toString()
    )
    // While a job is recorded, repeated calls return here and no second login coroutine is
    // launched.
    if (loginJob != null) return

    loginJob = appScope.launch { DoFirstLoginCoroutine().run() }
}

/** The IP lookup of the location backend. */
val LocationRepository.ipApi: AppTasks
    get() = locationRemoteDataSource

suspend fun AppTasks.fetchIpInfo(): NetworkIPResponse? = fetchIpCity()

fun WeatherUtils.mapCountryToLanguage(country: String): String = app.core.mapCountryToLanguage(country)

/** The process's default locale and the application's resources switch to [locale]. */
fun UserAgentProvider.applyLocale(locale: Locale) {
    Locale.setDefault(locale)
    val resources = AppContainer2.getApplication().resources
    val configuration = android.content.res.Configuration(resources.configuration)
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

/** The locator under the name the first login uses. */
typealias AppServices = AppContainer2

/** The source list's state: the seed (SourceListInitWork) has run. */
fun AppContainer2.getSourceSettings(): UserIdPrefs = userIdPrefs

val UserIdPrefs.isSourceInitialized: Boolean
    get() = initSourceSuccess

/** Since when the first login asks for changes. */
object SyncTimes {
    @JvmStatic
    fun sourceSyncTime(): Long = userIdPrefs.lastUpdateSourceTime

    /** The categories are asked for whole. */
    @JvmStatic
    fun channelSyncTime(): Long = 0L
}

/** The news categories (channels) of the language can be had. */
suspend fun NewsApiClient.loadChannels(since: Long): Boolean = loadCategories().isSuccess

val NetworkUserInfo.isNewUser: Int?
    get() = is_new_user
