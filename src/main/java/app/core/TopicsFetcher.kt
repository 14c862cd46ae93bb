/*
 * Fetches advertising topics from the platform TopicsManager and returns them as a TopicSet. The
 * request comes from buildRequest, then the coroutine suspends until the callback given the
 * continuation resumes it with the response; both fetchTopics and buildRequest are open for
 * subclasses.
 */
package app.core

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.adservices.topics.Topic as TopicEntry
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsFetcher(val topicsManager: TopicsManager) {
    open suspend fun fetchTopics(request: GetTopicsRequest2): TopicSet {
        return fetchTopicsSuspend(request)
    }

    private suspend fun fetchTopicsSuspend(request: GetTopicsRequest2): TopicSet {
        val topicRequest = buildRequest(request)

        val topicResponse: GetTopicsResponse = suspendCancellableCoroutine { cont ->
            topicsManager.getTopics(
                topicRequest,
                InlineExecutor(1),
                ResultReceiverAdapter(cont)
            )
        }

        val topics3 = mutableListOf<TopicEntry>()
        // Each topic is rebuilt from taxonomy version, model version and topic id, keeping
        // response order.
        topicResponse.topics.forEach { response ->
            topics3+= TopicEntry(
                    response.taxonomyVersion,
                    response.modelVersion,
                    response.topicId
            )
        }

        return TopicSet(topics3)
    }

    open fun buildRequest(request: GetTopicsRequest2): GetTopicsRequest {
        return TopicsRequests.newBuilder().let { builder ->
            TopicsRequests.configure(builder).build()
        }
    }
}
