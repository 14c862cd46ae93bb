package app.core

import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkSource

/**
 * Channels (news sources) over [NewsApiClient]: following, recommendations, the periodic
 * source checks, which keep the sources table in step, and the user's categories.
 */
class CategoryRepository(val client: NewsApiClient, val isLoggedOut: (Unit) -> Any) {

    /** Follows or unfollows a source; true when the backend took the change. */
    suspend fun setChannelFollow(sourceId: Long, follow: Boolean): Boolean =
        client.updateFollow(sourceId, follow).isSuccess

    /** Ids of the recommended sources; empty when the request fails. */
    suspend fun fetchRecommendedIds(): List<Long> = client.requestRecommendedSources().getOrDefault(emptyList())

    /**
     * Deletes from the sources table the sources removed since lastRemoveTime (ms) and keeps the
     * server's time for the next check; their ids, empty when the request fails.
     */
    suspend fun checkRemoveSource(lastRemoveTime: Long): List<Long> {
        val data = client.checkRemovedSources(lastRemoveTime).getOrNull() ?: return emptyList()
        val ids = data.removeSids.orEmpty()
        sourceDao().deleteSources(ids)
        userIdPrefs.lastCheckSourceTime = data.currentTime
        return ids
    }

    /**
     * Writes into the sources table the sources added or changed since lastUpdateTime (ms) and
     * keeps the time of the newest; those sources, empty when the request fails.
     */
    suspend fun checkUpdateSource(lastUpdateTime: Long): List<NetworkSource> {
        val data = client.loadSources(lastUpdateTime).getOrNull() ?: return emptyList()
        val list = data.list.orEmpty()
        sourceDao().insertSources(*list.map { it.toEntity() }.toTypedArray())
        userIdPrefs.lastUpdateSourceTime = data.lastUpdateTime
        return list
    }

    /**
     * Sends the categories the user picked and stores them as the feed's; true when the backend
     * took them.
     */
    suspend fun refreshCategories(categories: List<NewsCategoryEntity>): Boolean {
        if (client.reportUserInterest(categories.map { it.id.toLong() }).isFailure) return false
        news().categoryDao().replaceAll(*categories.toTypedArray())
        return true
    }

    private fun sourceDao() = news().sourceDao()

    private fun news() = NewsDatabase.getInstance(GlobalConfig.getInstance().globalContext)
}
