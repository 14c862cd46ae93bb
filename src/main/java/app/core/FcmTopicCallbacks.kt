package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/** How the subscription of one topic ended: FcmTopicSubscriber's name for TopicSubscriptionCallback. */
typealias TopicTaskCallback = TopicSubscriptionCallback

/**
 * The topic client of TopicSubscriptionCallback's continuation: it queues a subscribe ("S") or
 * unsubscribe ("U") request and sends the queue. The app's topics go through FirebaseMessaging,
 * and nothing here builds one.
 */
interface TopicClient {
    fun execute(request: TopicRequest): Task<Void>

    fun flush()
}

/** One queued topic request: its operation ("S" or "U") and its topic. */
class TopicRequest(val operation: String, val topic: String)

/** Logs a failed topic task. */
class SubscribeFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AsyncLogger.log("pushManager subscribeToTopic failure: $e")
    }
}

/** Logs the topics once every subscribe task has ended, and how many succeeded. */
class SubscribeCompleteListener(
    private val topics: List<String>,
    private val tasks: List<Task<Void>>,
    private val kind: Int,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AsyncLogger.log("pushManager subscribeToTopics done: ${topics.joinToString(",")}, success ${tasks.count { it.isSuccessful }}/${tasks.size}")
    }
}
