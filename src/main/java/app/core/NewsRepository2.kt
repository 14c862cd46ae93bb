package app.core

/**
 * The news repository's network part: what it sends through [NewsApiClient]. Its database part
 * (push news pages, news updates) and its settings are not here.
 */
class NewsRepository2(val client: NewsApiClient) {

    /** Sends the ids of the categories the user picked; true when the backend stored them. */
    suspend fun reportUserInterest(categoryIds: List<Long>): Boolean =
        client.reportUserInterest(categoryIds).isSuccess

    /** The reports of NewsMoreWork; each is true when the backend took it. */
    suspend fun reportNewsView(newsId: Long, sourceId: Long): Boolean = client.reportNewsView(newsId, sourceId).isSuccess

    suspend fun reportNewsFake(newsId: Long, sourceId: Long): Boolean = client.reportNewsFake(newsId, sourceId).isSuccess

    /** state 1 likes the news, 0 takes the like back. */
    suspend fun updateNewsState(newsId: Long, sourceId: Long, state: Int): Boolean =
        client.reportNewsLike(newsId, sourceId, state == 1).isSuccess

    /** The backend leaves the news out of this device's feeds. */
    suspend fun deleteRemoteNews(newsId: Long, sourceId: Long): Boolean = client.reportNotInterested(newsId, sourceId).isSuccess

    suspend fun reportNewsAction(newsId: Long, sourceId: Long, feedback: String): Boolean =
        client.reportNewsAction(newsId, sourceId, feedback).isSuccess
}
