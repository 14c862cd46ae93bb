package app.core

/**
 * The newer recall (PushNewerRecallWork, two minutes after a new user left the app): the news
 * PushManager.prepareNewerRecall kept, as one notification, while the app is still in the
 * background.
 */
suspend fun RecallBlock(type: String, scene: String) {
    val news = PushManager.newerRecallNews ?: return
    if (!ActivityLifecycleTracker.inBackground) return
    PushManager.newerRecallNews = null
    NewsPushHelper.sendSimpleNotification(news, "unlock_newer_recall", PushMode.valueOf(scene), AppContainer2.getPushId())
}
