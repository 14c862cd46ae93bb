/*
 * Drives one topic subscription change on a Tasks chain: then turns the previous result into a
 * topic request, and onComplete logs the outcome. For topics starting with tz_, onComplete also
 * sends an analytics event at most once per calendar day.
 */
package app.core

import android.text.format.DateUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

class TopicSubscriptionCallback(
    private val topic: String,
    private val action: Int
) : SuccessContinuation<Any?, Void>, OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val successful = task.isSuccessful
        val msg = if (!successful) {
            "Subscribe failed"
        } else {
            // topic to report, at most once per day
            val tz = if (topic.startsWith("tz_")) {
                val time = AppContainer2.cache.openMmkv().getLong("tz_analytics", 0L)
                val diff = System.currentTimeMillis() - time
                // A future stored time makes diff negative and is replaced by 0, which is not
                // today, so the event is sent. A stored time from yesterday also sends it; one
                // from earlier today does not.
                if (!DateUtils.isToday(time.takeIf { diff >= 0 } ?: 0L)) topic else null
            } else null
            if (tz != null) {
                AppContainer2.cache.openMmkv()
                    .putLong("tz_analytics", System.currentTimeMillis())
                AppContainer2.analytics.track(
                    "fcm_topic_subscribed",
                    arrayOf(
                        "tz" to tz
                    )
                )
            }
            "Subscribed"
        }
        AsyncLogger.log("pushManager subscribeToTopics: $topic $msg")
    }

    override fun then(subscriber: Any?): Task<Void> {
        val subscriber1 = subscriber as TopicClient
        // Action 0 sends a request marked S and any other value one marked U; flush follows each
        // execute before the task is returned.
        return when (action) {
            0 -> {
                val task = subscriber1.execute(TopicRequest("S", topic))
                subscriber1.flush()
                task
            }

            else -> {
                val task = subscriber1.execute(TopicRequest("U", topic))
                subscriber1.flush()
                task
            }
        }
    }
}
