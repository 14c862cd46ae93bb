package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/** Logs how the subscription of one topic ended (kind 2: subscribe). */
class TopicTaskCallback(private val topic: String, private val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AsyncLogger.log("pushManager subscribeToTopic $topic: " + if (task.isSuccessful) "success" else "fail ${task.exception}")
    }
}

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
