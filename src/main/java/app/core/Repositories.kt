package app.core

import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import info.garlalix.news.model.News
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's repositories, for code that reaches them by kind. */
object Repositories {
    fun news(): NewsRepository2 = AppContainer2.newsRepository
}

/**
 * The news of one id from the app's host (a news that came by push with only its id), as a list
 * of at most that news. A failed request gives a failure.
 */
suspend fun NewsRepository2.fetchById(id: Long): Result<List<News>> = withContext(Dispatchers.IO) {
    try {
        val response = NewsApiClient.request(
            AppContainer2.application, "/api/v1/news/detail", NetworkNewsResponse::class.java, mapOf("id" to id),
        )
        if (response.code != 0) throw IOException("code ${response.code}: ${response.message}")
        Result.success(response.data?.content.orEmpty().map { it.toNews() })
    } catch (e: IOException) {
        Result.failure(e)
    }
}
