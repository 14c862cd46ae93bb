package app.core

import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/*
 * What the start's first work (InitWork) calls on the locator, under the names it uses.
 */

/** The user service: the signed-in user, and the login with the news categories. */
object AppService {
    /** Nothing to set up ahead: the API client is built on first use. */
    fun prepare() {
    }

    fun currentUserInfo(): NetworkUserInfo? = userIdPrefs.getUserInfo()

    /**
     * Logs in and, once logged in, keeps the user as the signed-in one (currentUserInfo, which
     * PushManager.init also reads) and loads the categories; the login's result.
     */
    suspend fun fetchCategories(): Result<NetworkUserInfo> {
        val result = AppContainer2.getRepository().login()
        if (result.isSuccess) {
            AccountManager.onLoggedIn()
            AppContainer2.getRepository().loadCategories()
        }
        return result
    }
}

val AppContainer2.appService: AppService
    get() = AppService

/** The app variant's region: "Default" (the first login holds the same value inlined), never "B". */
val AppSettings.geoRegion: String
    get() = "Default"

/** The IP lookup of the location backend. */
val LocationRepository.ipDataSource: AppTasks
    get() = ipApi

fun UserAgentProvider.updateLocale(locale: Locale) = applyLocale(locale)

fun String.toLocale(): Locale = WeatherUtils.toLocale(this)

/** The flow's first value (null when it ends empty). */
suspend fun <T> Flow<T>.receiveFirst(): T? = firstOrNull()

val NetworkUserInfo.isNew: Int?
    get() = is_new_user

/** Deletes the cached news stored before [time] (ms). */
fun NewsRepository2.deleteNewsById(time: Long) {
    NewsDatabase.getInstance(AppContainer2.getApplication()).openHelper.writableDatabase
        .execSQL("DELETE FROM NewsCacheEntity WHERE createAt < ?", arrayOf<Any>(time))
}

fun WeatherUtils.weatherRepository(): WeatherRepository = WeatherConfigHolder.displaySettings
