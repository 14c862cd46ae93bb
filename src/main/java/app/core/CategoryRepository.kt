package app.core

import info.garlalix.news.datasource.network.model.NetworkSource

/**
 * Channels (news sources) over [NewsApiClient]: following, recommendations and the periodic
 * source checks. Only the network part is here; writing the results into the sources table is
 * the database's part.
 */
class CategoryRepository(val client: NewsApiClient, val isLoggedOut: (Unit) -> Any) {

    /** Follows or unfollows a source; true when the backend took the change. */
    suspend fun setChannelFollow(sourceId: Long, follow: Boolean): Boolean =
        client.updateFollow(sourceId, follow).isSuccess

    /** Ids of the recommended sources; empty when the request fails. */
    suspend fun fetchRecommendedIds(): List<Long> = client.requestRecommendedSources().getOrDefault(emptyList())

    /** Ids of the sources removed since lastRemoveTime (ms); empty when the request fails. */
    suspend fun checkRemoveSource(lastRemoveTime: Long): List<Long> =
        client.checkRemovedSources(lastRemoveTime).getOrNull()?.removeSids.orEmpty()

    /** Sources added or changed since lastUpdateTime (ms); empty when the request fails. */
    suspend fun checkUpdateSource(lastUpdateTime: Long): List<NetworkSource> =
        client.loadSources(lastUpdateTime).getOrNull()?.list.orEmpty()
}
