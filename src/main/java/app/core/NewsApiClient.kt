package app.core

import android.content.Context
import android.provider.Settings
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.datasource.network.model.NetworkNewsCategory
import info.garlalix.news.datasource.network.model.NetworkNewsCategoryResponse
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import info.garlalix.news.datasource.network.model.NetworkPushNewsResponse
import info.garlalix.news.datasource.network.model.NetworkSourceCheckDataResponse
import info.garlalix.news.datasource.network.model.NetworkSourceCheckResponse
import info.garlalix.news.datasource.network.model.NetworkSourceDataResponse
import info.garlalix.news.datasource.network.model.NetworkSourceListResponse
import info.garlalix.news.datasource.network.model.NetworkSourceRecommendResponse
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import info.garlalix.news.datasource.network.model.NetworkUserInfoResponse
import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Client of the news backend: feeds, push news, categories, sources, search, the user and the
 * reports of what the user did. Every call goes through NetManager to the app's host and returns
 * a failed Result when the request fails, the body does not parse or the answer's code is not 0.
 */
class NewsApiClient(
    val context: Context,
    val isDebug: Boolean,
    val isLoggedOut: (Unit) -> Any,
) {
    /** Language of the news asked for, e.g. "en" or "es_us": the stored region and language, which the region checks move. */
    var language: String
        get() = AppContainer2.getRegionAndLanguage()
        set(value) = AppContainer2.setRegionAndLanguage(value)

    /** The device the backend keeps the user, its follows and its hidden news under. */
    var deviceId: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    /** The user of the last login or user-info call. */
    var userInfo: NetworkUserInfo? = null

    /** A page of a category's feed ("ForYou" for every category), newest first; page 0 first. */
    suspend fun loadNewsPage(category: String, page: Int, size: Int): Result<List<NetworkNews>> =
        newsList("/api/v1/news/feed", mapOf("category" to category, "page" to page, "size" to size))

    suspend fun fetchForYouPage(page: Int, size: Int): Result<List<NetworkNews>> =
        loadNewsPage("ForYou", page, size)

    /** A page of the news of the sources the user follows. */
    suspend fun loadFollowNewsPage(page: Int, size: Int): Result<List<NetworkNews>> =
        newsList("/api/v1/news/follow", mapOf("page" to page, "size" to size))

    /** A page of the news of one source, newest first. */
    suspend fun loadSourceNewsPage(sourceId: Long, page: Int, size: Int): Result<List<NetworkNews>> =
        newsList("/api/v1/news/source", mapOf("sid" to sourceId, "page" to page, "size" to size))

    /** News of the keyword, newest first. */
    suspend fun getNewsList(keyword: String, page: Int, size: Int): Result<List<NetworkNews>> =
        newsList("/api/v1/news/search", mapOf("q" to keyword, "page" to page, "size" to size))

    /** A page of the news related to the news [newsId] (titled [title]). */
    suspend fun loadRelatedNews(newsId: Long, title: String, page: Int, size: Int): Result<List<NetworkNews>> =
        newsList("/api/v1/news/related", mapOf("id" to newsId, "title" to title, "page" to page, "size" to size))

    /** The most read news of the language. */
    suspend fun loadSnapshot(size: Int = 10): Result<List<NetworkNews>> =
        newsList("/api/v1/news/snapshot", mapOf("size" to size))

    /** At most max news of the channel published at or after validDate (ms). */
    suspend fun getPushNews(channel: String, validDate: Long, max: Int): Result<List<NetworkNews>> = call {
        val response = request(
            "/api/v1/news/push", NetworkPushNewsResponse::class.java,
            mapOf("channel" to channel, "valid_date" to validDate, "max" to max)
        )
        checkCode(response.code, response.message)
        response.data?.content.orEmpty()
    }

    suspend fun loadCategories(): Result<List<NetworkNewsCategory>> = call {
        val response = request("/api/v1/categories", NetworkNewsCategoryResponse::class.java, emptyMap())
        checkCode(response.code, response.message)
        response.data.orEmpty()
    }

    /** The sources added or changed since lastUpdateTime (ms; 0 for all). */
    suspend fun loadSources(lastUpdateTime: Long): Result<NetworkSourceDataResponse> = call {
        val response = request(
            "/api/v1/sources", NetworkSourceListResponse::class.java, mapOf("since" to lastUpdateTime)
        )
        checkCode(response.code, response.message)
        response.data ?: throw IOException("no sources")
    }

    /** The ids of the sources removed since lastRemoveTime (ms). */
    suspend fun checkRemovedSources(lastRemoveTime: Long): Result<NetworkSourceCheckDataResponse> = call {
        val response = request(
            "/api/v1/sources/check", NetworkSourceCheckResponse::class.java, mapOf("since" to lastRemoveTime)
        )
        checkCode(response.code, response.message)
        response.data ?: throw IOException("no source check")
    }

    suspend fun requestRecommendedSources(): Result<List<Long>> = call {
        val response = request("/api/v1/sources/recommend", NetworkSourceRecommendResponse::class.java, emptyMap())
        checkCode(response.code, response.message)
        response.data?.sids.orEmpty()
    }

    /** Signs the device in; the backend creates the user on the first call (is_new_user 1). */
    suspend fun login(): Result<NetworkUserInfo> = user(
        "/api/v1/user/login", Method.POST,
        mapOf(
            "pkg" to context.packageName,
            "timezone" to TimeZone.getDefault().rawOffset / 1000,
        )
    )

    suspend fun getUserInfo(): Result<NetworkUserInfo> = user("/api/v1/user/info", Method.GET, emptyMap())

    suspend fun updateFollow(sourceId: Long, follow: Boolean): Result<NetworkUserInfo> = user(
        "/api/v1/user/follow", Method.POST, mapOf("sid" to sourceId, "follow" to if (follow) 1 else 0)
    )

    /** Stores the ids of the categories the user picked as interests. */
    suspend fun reportUserInterest(categoryIds: List<Long>): Result<NetworkUserInfo> = user(
        "/api/v1/user/preference", Method.POST, mapOf("categories" to categoryIds.joinToString(","))
    )

    suspend fun reportNewsView(newsId: Long, sourceId: Long): Result<Unit> = report(newsId, sourceId, "view")

    /** Reports the news as fake. */
    suspend fun reportNewsFake(newsId: Long, sourceId: Long): Result<Unit> = report(newsId, sourceId, "fake")

    suspend fun reportNewsLike(newsId: Long, sourceId: Long, like: Boolean): Result<Unit> =
        report(newsId, sourceId, if (like) "like" else "unlike")

    /** The backend leaves the news out of this device's feeds from then on. */
    suspend fun reportNotInterested(newsId: Long, sourceId: Long): Result<Unit> =
        report(newsId, sourceId, "not_interested")

    suspend fun reportNewsAction(newsId: Long, sourceId: Long, feedback: String): Result<Unit> =
        report(newsId, sourceId, "feedback", feedback)

    private suspend fun report(newsId: Long, sourceId: Long, action: String, feedback: String? = null): Result<Unit> = call {
        val response = request(
            "/api/v1/news/report", NetworkDefaultResult::class.java,
            mapOf("id" to newsId, "sid" to sourceId, "action" to action, "feedback" to feedback), Method.POST
        )
        checkCode(response.code, response.message)
    }

    private suspend fun user(path: String, method: Method, params: Map<String, Any?>): Result<NetworkUserInfo> = call {
        val response = request(path, NetworkUserInfoResponse::class.java, params, method)
        checkCode(response.code, response.message)
        (response.data ?: throw IOException("no user")).also { userInfo = it }
    }

    private suspend fun newsList(path: String, params: Map<String, Any?>): Result<List<NetworkNews>> = call {
        val response = request(path, NetworkNewsResponse::class.java, params)
        checkCode(response.code, response.message)
        response.data?.content.orEmpty()
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        try {
            Result.success(block())
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    /** Every news call names the language and the device. */
    private fun <T : Any> request(path: String, type: Class<T>, params: Map<String, Any?>, method: Method = Method.GET): T =
        request(context, path, type, params + mapOf("lang" to language, "device_id" to deviceId), method)

    private fun checkCode(code: Int, message: String?) {
        if (code != 0) throw IOException("code $code: $message")
    }

    companion object {
        /** The app's own host; NetManager sends it where the host setting says. */
        const val BASE_URL = "https://api.forecast.example"

        /**
         * Sends a request to BASE_URL + path and parses the body with the app's Moshi. Null
         * params are left out. Throws IOException when there is no body or it does not parse.
         */
        @JvmStatic
        fun <T : Any> request(context: Context?, path: String, type: Class<T>, params: Map<String, Any?>, method: Method = Method.GET): T {
            val body = NetManager.getInstance().requestSync(
                context,
                BASE_URL + path,
                method,
                Headers.create(),
                params.filterValues { it != null }.mapValues { it.value.toString() },
                false,
                false
            )
            if (body.isEmpty()) throw IOException("no answer from $path")
            return try {
                JsonConfig.moshi.adapter(type).fromJson(body)
            } catch (e: Exception) {
                throw IOException("bad answer from $path", e)
            } ?: throw IOException("null answer from $path")
        }
    }
}
