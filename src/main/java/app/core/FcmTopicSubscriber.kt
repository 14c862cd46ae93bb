/*
 * After a five-second delay, enables FCM auto-init when data collection is accepted, a user is
 * signed in and auto-init is off, then reconciles topic subscriptions while holding PushManager's
 * lock. With the remote FCM period flag on, it builds type, language and time-zone topics,
 * unsubscribes stored topics that differ, saves the new ones in AppContainer2 and subscribes to
 * those whose names pass a pattern check. With the flag off it unsubscribes every stored topic. In
 * this method the stored topic fields and the subscribe and unsubscribe calls are touched only
 * inside the lock.
 */
package app.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.delay
import app.core.LoggerHolder as Singleton

class FcmTopicSubscriber {

    suspend fun subscribe() {
        delay(5000L)
        val isDataCollectionAccepted = PrivacyPolicyUtils.isDataCollectionAccepted()
        AppContainer2.getCategoryRepository()
        val currentUser = userIdPrefs.getUserInfo()
        val isAutoInitEnable = FirebaseMessaging.getInstance().isAutoInitEnabled
        Singleton.logger.log(
            "autoInitEnable fcm isAgree=" + isDataCollectionAccepted + ", isLogin=" + (currentUser != null) + ", isAutoInitEnable=" + isAutoInitEnable
        )
        // Auto-init is only ever switched on here; an already enabled flag stays on whatever the
        // consent or login state.
        if (isDataCollectionAccepted && currentUser != null && !isAutoInitEnable) {
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        }
        // The outer handler catches failures from taking or releasing the lock, since the inner
        // one already catches every Exception from the topic work; only these outer failures also
        // go to CrashReporter.
        try {
            val pushManagerXMutex = PushManager.lock
            pushManagerXMutex.lock()
            try {
                val arrayList = ArrayList<String>()
                val summaryAdShowBean = RemoteConfigs.DEFAULT_AD_SHOW
                val appContainer2 = AppContainer2.getInstance()
                val isFcmPeriodOpen = RemoteConfigs.isFcmPeriodOpen
                if (isFcmPeriodOpen) {
                    // Timezone topic e.g. UTC−8 gives tz_57600, UTC+5:30 gives tz_106200.
                    // Offset in seconds shifted by one day so the topic name stays non-negative
                    val tz = "tz_" + ((TimeZone.getDefault().getOffset(
                        Calendar.getInstance().timeInMillis
                    ) / 1000) + 86400)
                    val lang = "lang_" + appContainer2.regionAndLanguage
                    // Topics that changed since the last run are unsubscribed
                    if (appContainer2.topicType != "type_hotnews") {
                        arrayList.add(appContainer2.topicType)
                    }
                    appContainer2.topicType = "type_hotnews"
                    if (appContainer2.topicLanguage != lang) {
                        arrayList.add(appContainer2.topicLanguage)
                    }
                    appContainer2.topicLanguage = lang
                    // A blank stored zone, as before any zone was saved, is not unsubscribed; a
                    // changed one, e.g. tz_57600 becoming tz_61200 when UTC−8 moves to UTC−7, is.
                    if (!(appContainer2.topicTimeZone == tz || appContainer2.topicTimeZone.isBlank())) {
                        arrayList.add(appContainer2.topicTimeZone)
                    }
                    appContainer2.topicTimeZone = tz
                    // Stale topics are unsubscribed before the new set is subscribed.
                    PushManager.unsubscribeTopics(arrayList)
                    val topics = listOf(
                        *arrayOf(
                            appContainer2.topicType,
                            appContainer2.topicLanguage,
                            appContainer2.topicTimeZone
                        )
                    )
                    AsyncLogger.log("pushManager subscribeToTopics: " + topics.joinToString(","))
                    val arrayList2 = ArrayList<String>()
                    for (s in topics) {
                        // matches needs the whole name to fit, so only 1 to 900 characters from
                        // letters, digits and -_.~% pass; a failing topic is dropped and shows
                        // only as missing from the second log line.
                        if (Regex("^[a-zA-Z0-9-_.~%]{1,900}").matches(s)) {
                            arrayList2.add(s)
                        }
                    }
                    AsyncLogger.log("pushManager subscribeToTopics: " + arrayList2.joinToString(","))
                    // Each subscribe task is kept so whenAll can run one listener after all of
                    // them finish, whether they succeed or fail.
                    val arrayList3 = ArrayList<Task<Void>>(arrayList2.size)
                    val size = arrayList2.size
                    var i = 0
                    while (i < size) {
                        val s2 = arrayList2[i]
                        i++
                        val firebaseMessaging = FirebaseMessaging.getInstance()
                        val task = firebaseMessaging.subscribeToTopic(s2)
                            .addOnCompleteListener(TopicTaskCallback(s2, 2))
                            .addOnFailureListener(SubscribeFailureListener(0))
                        arrayList3.add(task)
                    }
                    Tasks.whenAll(arrayList3)
                        .addOnCompleteListener(SubscribeCompleteListener(arrayList2, arrayList3, 1))

                } else {
                    // Stored topic values are kept, not cleared, so a later run with the flag on
                    // compares against them and unsubscribes none that still match.
                    AsyncLogger.log("pushManager subscribeToTopics: fcmPeriodOpen = false")
                    arrayList.add(appContainer2.topicType)
                    arrayList.add(appContainer2.topicLanguage)
                    val string2 = appContainer2.topicTimeZone
                    // A blank time zone is skipped, as in the changed-topic check above.
                    if (!(string2.isBlank())) {
                        arrayList.add(string2)
                    }
                    PushManager.unsubscribeTopics(arrayList)
                }
            } catch (e2: Exception) {
                Singleton.logger.log("pushManager subscribeToTopics: exception: " + e2.toString())
            } finally {
                pushManagerXMutex.unlock(null)
            }
        } catch (e: Exception) {
            Singleton.logger.log("pushManager subscribeToTopics: exception: " + e.toString())
            CrashReporter.getInstance().report(e)
        }
    }
}
