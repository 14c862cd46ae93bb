/*
 * Logs the outcome of a batch of topic tasks: mode 0 reports unsubscribing and any other mode
 * reports subscribing. When the combined task fails, the failing topics are listed by pairing each
 * topic with the task at the same index.
 */
package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayList

class TopicSubscriptionListener(
    private val topics: ArrayList<String>,
    private val tasks: ArrayList<Task<*>>,
    private val mode: Int
) : OnCompleteListener<Any> {

    override fun onComplete(allTasks: Task<Any>) {
        when (mode) {
            0 -> {
                if (allTasks.isSuccessful) {
                    AsyncLogger.log("pushManager unsubscribeFromTopic: All successful")
                } else {
                    val failedTopics = ArrayList<String>()
                    // topics and tasks must line up by position, and tasks must be at least as
                    // long as topics, or get throws; topics a, b, c with tasks ok, failed, ok log
                    // only b.
                    var i = 0
                    val iterator = topics.iterator()
                    while (iterator.hasNext()) {
                        val topic = iterator.next()
                        if (!tasks.get(i++).isSuccessful) {
                            failedTopics.add(topic)
                        }
                    }
                    AsyncLogger.log("pushManager unsubscribeFromTopic: Failed to subscribe to " + failedTopics.joinToString())
                }
            }
            else -> {
                if (allTasks.isSuccessful) {
                    AsyncLogger.log("pushManager subscribeToTopics: All successful")
                } else {
                    val failedTopics = ArrayList<String>()
                    // Same pairing by position as the unsubscribe branch.
                    var i = 0
                    val iterator = topics.iterator()
                    while (iterator.hasNext()) {
                        val topic = iterator.next()
                        if (!tasks.get(i++).isSuccessful) {
                            failedTopics.add(topic)
                        }
                    }
                    AsyncLogger.log("pushManager subscribeToTopics: Failed to subscribe to " + failedTopics.joinToString())
                }
            }
        }
    }
}
