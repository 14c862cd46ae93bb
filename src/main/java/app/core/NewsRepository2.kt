package app.core

/**
 * The news repository's network part: what it sends through [NewsApiClient]. Its database part
 * (push news pages, news updates) and its settings are not here.
 */
class NewsRepository2(val client: NewsApiClient) {

    /** Sends the ids of the categories the user picked; true when the backend stored them. */
    suspend fun reportUserInterest(categoryIds: List<Long>): Boolean =
        client.reportUserInterest(categoryIds).isSuccess
}
