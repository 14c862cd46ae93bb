/*
 * Coordinates the app's push notifications from one shared object: it holds the list of push
 * channels, forwards app scenes to them, and runs or schedules each push work. A work with no
 * delay is written to the database and shown at once. A delayed work goes into pendingWorks, which
 * a coroutine polls each minute, and is also enqueued with WorkScheduler under its tag.
 * schedulePush and removePushById lock on pendingWorks itself. init must succeed before
 * notifyScene does anything. The object also keeps push-id records, a capped list of recent news
 * ids, the notification sound choice from remote config, and the limit on active notifications.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elteren.news.radar.work.PushWork
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object PushManager {
    /**
     * Built on the first read of managers. The order matters, because notifyScene stops offering
     * most scenes to later channels once an earlier channel returns true.
     */
    private val lazyManagers by lazy {
        listOf(
            ExtremeWeatherChannel(),
            MorningChannel(),
            EveningChannel(),
            // The unlock repush of the brief, as DependencyFactory(18)'s list has it.
            NewsRepushTask(true),
            NewsRepushTask(false),
            ResidentChannel(),
            TodayWeatherChannel(),
            HnyUnlockChannel(),
            HnyExitChannel(),
            PeriodChannel(),
            TimedChannel(Long.MAX_VALUE, null, 2),
            HourlyNewsPushChannel()
        )
    }
    /**
     * The SupervisorJob keeps one failed child (the poll loop or the topic subscription) from
     * cancelling the other.
     */
    val createDefaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val lock = Mutex()
    /**
     * The one polling loop for pendingWorks. Each timed schedulePush cancels it and starts a new
     * one.
     */
    private var pushJob: Job? = null
    /**
     * Links one push id to another, so removePushById also drops the pending works of the linked
     * id. The entry is removed when it is used.
     */
    val pushIdMap = mutableMapOf<Int, Int>()
    /**
     * Holds at most one work per type, because schedulePush drops any work of the same type before
     * it adds the new one.
     */
    val pendingWorks = mutableListOf<PushWorkEntity?>()
    /**
     * Keyed by work type, so a later work for a channel replaces the earlier one.
     */
    val repushCache = mutableMapOf<String, PushWorkEntity>()

    /**
     * Set only at the end of a successful init. Until then notifyScene returns at once.
     */
    var initialized = false

    fun removeCachedWork(channel: String) {
        if (repushCache.containsKey(channel)) {
            repushCache.remove(channel)
        }
    }

    fun getCachedWork(channel: String): PushWorkEntity? {
        return repushCache[channel]
    }

    /**
     * Records are keyed by sent time, so two pushes with the same sentTime keep only the later id.
     * An unknown type records nothing.
     */
    fun recordPushId(pushId: Int, sentTime: Long, type: String) {
        managers.firstOrNull { it.pushType == type }?.records?.put(sentTime, pushId)
    }

    fun containsPushId(pushId: Int, type: String): Boolean {
        // Scans the record values. Returns false when no channel has this type.
        return (managers.firstOrNull { it.pushType == type }?.records)?.containsValue(pushId) == true
    }

    /**
     * Removes only the first record whose value equals pushId. Any further records with the same
     * id stay.
     */
    fun removeEntryById(pushId: Int, type: String) {
        managers.firstOrNull { it.pushType == type }?.also {
            it.records.entries.firstOrNull { m ->
                m.value.let {
                    it == pushId
                }
            }?.also { e ->
                it.records.remove(e.key)
            }
        }
    }

    /**
     * Maps each unlock repush channel name to the rePushExist flag of its remote config section.
     * Any other name gives false.
     */
    fun isRePushEnabled(type: String): Boolean {
        val pushRemoteConfig = pushRemoteConfig()
        return when (type) {
            "unlock_repush_extreme" -> {
                pushRemoteConfig.extremeWeatherPush.rePushExist
            }

            "unlock_repush_morning" -> {
                pushRemoteConfig.morningPushTimed.rePushExist
            }

            "unlock_repush_evening" -> {
                pushRemoteConfig.morningPushTimed.rePushExist
            }

            "unlock_repush_period" -> {
                pushRemoteConfig.newsPushPeriod.rePushExist
            }

            else -> false
        }
    }

    fun cacheRePush(work: PushWorkEntity) {
        val channel = work.type
        val rePushExist = isRePushEnabled(channel)
        val isScreenOn = isScreenInteractive(contextOf())
        logDebug {
            "re push cache: channel=$channel, rePushExist=$rePushExist, isScreenOn=$isScreenOn"
        }
        // The work is stored only while re-push is enabled and the screen is off. Otherwise
        // nothing is stored, and an older cached work for the channel stays.
        if (rePushExist && !isScreenOn) {
            repushCache[channel] = work
        }
    }

    fun decreaseNotifyCount() {
        // -1 means that no count is stored. A stored 3 becomes 2, a stored 1 becomes -1, and a
        // stored -1 (read as -2) is written back as -1.
        val count = kv.decodeInt("notify_msg_count", -1) - 1
        if (count > 0) {
            kv.encode("notify_msg_count", count)
        } else {
            kv.encode("notify_msg_count", -1)
        }
    }

    val managers: List<PushChannel>
        get() = lazyManagers

    fun getSoundType(type: String, screenOn: Boolean): String {
        if (type == "resident_news_push") {
            return "resident"
        }
        // Rings only when the screen is off. The ringVibration flag defaults to true when the type
        // has no config section, so an unknown type with the screen off still reaches the sound
        // branch below.
        val ring = (pushRemoteConfig().run {
            when (type) {
                "extreme_weather_push" -> {
                    extremeWeatherPush
                }

                "period_news_push" -> {
                    newsPushPeriod
                }

                "morning_news_push" -> {
                    morningPushTimed
                }

                "evening_news_push" -> {
                    morningPushTimed
                }

                "exit_news_push" -> {
                    newsPushExit
                }

                "unlock_news_push" -> {
                    newsPushUnlock
                }

                "resident_news_push" -> {
                    residentPush
                }

                "today_weather_push" -> {
                    weatherPush
                }

                else -> {
                    null
                }
            }
        }?.ringVibration ?: true) && !screenOn
        // Recall, add and repush types are always muted, whatever their config says.
        if (ring && !listOf(
                "unlock_newer_recall",
                "unlock_add_push",
                "exit_add_push",
                "unlock_repush_extreme",
                "unlock_repush_morning",
                "unlock_repush_evening",
                "unlock_repush_period"
            ).contains(type)
        ) {
            var useCustomVibration = false
            val remoteValue = FirebaseRemoteConfig.getInstance().getValue("zn_use_custom_vibration")
            // A value from the static source means the key is not set remotely, so the flag stays
            // false. A value that cannot be read as a boolean also leaves it false.
            if (remoteValue.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                try {
                    useCustomVibration = remoteValue.asBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (useCustomVibration) {
                if (type == "unlock_news_push" || type == "period_news_push") {
                    return "sound_and_vibration_high"
                }
                if (type == "morning_news_push" && isLockScreenEnabled()) {
                    return "sound_and_vibration_high"
                }
                if (type == "evening_news_push" && isLockScreenEnabled()) {
                    return "sound_and_vibration_high"
                }
            }
            // Morning and evening pushes get the high channel only while lock screen is enabled.
            // For example, morning with lock screen enabled gives high; with lock screen disabled
            // it gives plain sound_and_vibration.
            if (!isLockScreenEnabled() || type != "morning_news_push" && type != "evening_news_push") {
                return "sound_and_vibration"
            }
            return "sound_and_vibration_high"
        }
        return "mute"
    }

    fun runNow(work: PushWorkEntity, type: String) {
        // Starts on the IO scope, but the inserts and showNotification all run on the Main
        // dispatcher.
        ioScope.launch {
            withMain {
                // The database inserts run before showNotification, so a failing insert leaves the
                // notification unshown; the error is only reported.
                runCatching {
                    AppContainer.db().insertNotificationDao().insert(
                        InsertNotificationEntity(
                            type = work.type,
                            pushId = work.pushId,
                            delayTime = 0
                        )
                    )
                    AppContainer.db().pushRemindDao().insert(
                        PushRemindEntity(
                            remarkId = (work.data as? News)?.id ?: 0L,
                            pushId = work.pushId,
                            type = work.type
                        )
                    )
                    work.showNotification()
                }.onFailure {
                    it.printStackTrace()
                    it.reportError()
                }
            }
        }
    }

    fun addNewsNotify(news: News) {
        val stored = kv.decodeInt("notify_msg_count", -1)
        // Counting starts again from 1 when nothing is stored (-1). The news is then posted on the
        // shared event flow for ReceivedNewsPush.
        val count = if (stored != -1) stored + 1 else 1
        kv.encode("notify_msg_count", count)
        val eventBus = produceXEvent(ReceivedNewsPush::class.java)
        eventBus.post(ReceivedNewsPush(news))
    }

    fun removePushById(pushId: Int, pushType: String) {
        // Removes pending works for both the given id and its linked id, all under the
        // pendingWorks lock.
        synchronized(pendingWorks) {
            removeAddPush(pushId)
            removeRePush(pushId, pushType)
            pushIdMap.remove(pushId)?.also {
                removeAddPush(it)
                removeRePush(it, pushType)
            }
        }
    }

    fun removeAddPush(pushId: Int) {
        // Removes every pending work with this push id. Null entries never match.
        val removeIf = pendingWorks.removeIf { it?.pushId == pushId }
        logDebug {
            "push manager remove add push $pushId , result is $removeIf"
        }
    }

    fun removeRePush(pushId: Int, caller: String) {
        // An add push removes every pending unlock repush, whatever pushId is. The log shows only
        // the last work removed.
        if (caller == "unlock_add_push") {
            val tag = arrayOfNulls<PushWorkEntity>(1)
            val removeIf = pendingWorks.removeIf {
                val match = it?.type?.startsWith("unlock_repush_") == true
                if (match) {
                    tag[0] = it
                }
                match
            }
            logDebug {
                "push manager remove re push ${tag[0]} , result is $removeIf (by add push)"
            }
        } else if (caller == "period_news_push") {
            val removeIf = pendingWorks.removeIf {
                // A period push removes only the period repush that was built from this push id.
                // Any other caller removes nothing.
                it?.baseRemoteId == pushId && it.type == "unlock_repush_period"
            }
            logDebug {
                "push manager remove re push $pushId , result is $removeIf (by period)"
            }
        }
    }

    fun checkPushCount(notificationManagerCompat: NotificationManagerCompat) {
        // Defaults to 15. A non-static remote value that parses as a JSON integer replaces it.
        // Parse errors keep the default.
        var maxCount = 15
        val remoteValue = FirebaseRemoteConfig.getInstance().getValue("zn_max_push_count")
        if (remoteValue.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            try {
                if (!TextUtils.isEmpty(remoteValue.asString())) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(Int::class.javaObjectType).fromJson(remoteValue.asString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        maxCount = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val notifications = notificationManagerCompat.activeNotifications
            // Acts only when there are more than maxCount notifications.
            if (notifications.size >= maxCount + 1) {
                // Sorted newest first, so the cancels start with the most recently posted
                // notifications. For example, 18 active with a max of 15 cancels the three newest.
                val activeNotifications = notifications.sortedBy { -it.postTime }
                var tmp = activeNotifications.size - maxCount
                logDebug("jiaokang") { "checkPushCount , need cancel $tmp" }
                for (sbn in activeNotifications) {
                    // the notification with id 1 is never cancelled here
                    if (sbn.id == 1) {
                        continue
                    }
                    // Skipping id 1 does not use up the count, so the next notification is
                    // cancelled in its place.
                    if (tmp > 0) {
                        logDebug("jiaokang") { "checkPushCount, cancel:${sbn.id}" }
                        notificationManagerCompat.cancel(null, sbn.id)
                        tmp--
                    } else {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun notifyScene(caller: String?, scene: PushMode) {
        if (!initialized) {
            return
        }
        var singleTB = false
        // A null caller sends the scene to every channel.
        val filter = managers.filter {
            it.pushType == caller || caller == null
        }
        for (m in filter) {
            //从后台进前台解锁等 独立逻辑 同步调度
            if (scene == PushMode.BACKGROUND_UNLOCK || scene == PushMode.HOME_KEY_CLICK) {
                m.onScene(scene)
                continue
            }
            // For the other scenes, once one channel returns true, the remaining channels are
            // skipped.
            if (!singleTB) {
                singleTB = m.onScene(scene)
            }
        }
    }

    fun schedulePush(work: PushWorkEntity) {
        synchronized(pendingWorks) {
            // A work with no delay runs at once and returns before touching pendingWorks or
            // WorkScheduler.
            if (work.delayTime == 0L) {
                logDebug { "pushManager doNowWork=$work" }
                runNow(work, "now")
                return
            }
            logDebug { "pushManager Add TimerWork:${work.type} -> ${work.delayTime}" }
            pendingWorks.removeIf { it?.type == work.type }
            pendingWorks.add(work)
            pushJob?.cancel()
            pushJob = createDefaultScope.launch {
                withContext(Dispatchers.IO) {
                    logDebug { "pushManager pending work = ${synchronized(pendingWorks) { pendingWorks.joinToString { it.toString() } }}" }
                }
                // Runs until the next timed schedulePush cancels it. With the 60-second delay, a
                // work can run up to about a minute after its time.
                while (true) {
                    synchronized(pendingWorks) {
                        var nextTime = Long.MAX_VALUE
                        // With an empty list nextTime stays at Long.MAX_VALUE, which is never
                        // reached, so nothing runs.
                        pendingWorks.filterNotNull().forEach {
                            if (it.scheduleTime() < nextTime) nextTime = it.scheduleTime()
                        }
                        if (nextTime.isTimeoutMillis()) {
                            // filterNotNull returns a new list, so removing from pendingWorks
                            // inside this loop is allowed.
                            pendingWorks.filterNotNull().forEach {
                                if (it.isTime()) {
                                    runNow(it, "time")
                                    pendingWorks.remove(it)
                                }
                            }
                        }
                    }
                    delay(60000)
                }
            }
            // Any earlier job with the same tag is cancelled first, so each tag has at most one
            // job enqueued.
            workManager.cancelWork(work.tag)
            // A negative delay skips the enqueue. The work stays only in the poll list.
            if (work.delayTime > 0) {
                logDebug { "pushManager Add workManager:${work.type} -> ${work.delayTime}" }
                val builder = Data.Builder()
                    .putString("type", work.type)
                    .putString("scene", work.scene.name)
                (work.data as? News)?.let { putNews(it, builder) }
                // A pushId of 0 is not written to the work input.
                if (work.pushId != 0) {
                    builder.putInt("PushWork.pushId", work.pushId)
                }
                workManager.enqueueWork(
                    PushWork::class.java,
                    work.tag,
                    work.delayTime,
                    builder.build(),
                    work.needNet
                )
            }
        }
    }

    fun init(appContext: Context, force: Boolean = false) {
        if (initialized && !force) {
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU).
        val cond =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                appContext,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        // Returns with initialized still false, so a later init call checks again.
        if (!cond || !NotificationManagerCompat.from(appContext).areNotificationsEnabled()) return
        // Notification channels are created before the login and privacy checks, and only on the
        // first pass.
        if (!initialized) appContext.subscribeForecast()
        if (userRepository().loginUser == null) return logDebug { "pushManager init isLogin = false" }
        if (!isAgreePrivacy) return logDebug { "pushManager init isAgreePrivacy = false" }
        // A forced re-init restarts each channel's period, but sends the INIT scene only on the
        // first successful init.
        managers.forEach {
            it.startPeriod()
            if (!initialized)
                it.onScene(PushMode.INIT)
        }
        createDefaultScope.launch {
            subscribeTopics()
        }
        initialized = true
        logDebug { "pushManager init success" }
    }

    suspend fun subscribeTopics() {
        FcmTopicSubscriber().subscribe()
    }

    fun unsubscribeTopics(type: ArrayList<String>) {
        if (type.isEmpty()) {
            return
        }
        logDebug {
            "pushManager unsubscribeFromTopic: ${
                type.joinToString(
                    ","
                )
            }"
        }
        val fTask = type.map {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
        }
        // whenAll completes once every unsubscribe task has finished. Its result is only logged.
        Tasks.whenAll(fTask).addOnCompleteListener {
            logDebug {
                "unsubscribeFromTopic: [$it]"
            }
        }
    }

    // The members the code above reads.
    private val kv get() = AppContainer2.getPrefs().mmkv

    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val workManager get() = WorkScheduler

    /** Top and bottom notification of one push: the top id to the bottom id. */
    val pairedPushIds = mutableMapOf<Int, Int>()

    /** Ids of the news pushed lately, newest last, so a news is not pushed twice. */
    val recentShownNewsIds = ArrayDeque<Long>()

    /**
     * Builds the message on every call, then writes it at debug level under the given tag.
     */
    private inline fun logDebug(tag: String = "PushManager", message: () -> String) {
        LoggerHolder.logger.tag(tag).d(message())
    }

    private fun contextOf(): Context = AppContainer2.applicationContext

    /**
     * isInteractive is true while the screen is on.
     */
    private fun isScreenInteractive(context: Context) =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    private fun pushRemoteConfig() = RemoteConfigs.getPushRemoteConfig()

    private fun isLockScreenEnabled() = RemoteConfigs.isLockScreenEnabled()

    private suspend fun <T> withMain(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main, block)

    private fun Throwable.reportError() = FirebaseCrashlytics.getInstance().recordException(this)

    private fun produceXEvent(type: Class<*>) = SharedEventBus.getFlow(type)

    /**
     * Compares against the time since boot, so scheduleTime values must use elapsedRealtime for
     * the poll loop to fire.
     */
    private fun Long.isTimeoutMillis() = SystemClock.elapsedRealtime() >= this

    private val isAgreePrivacy get() = PrivacyPolicyUtils.isDataCollectionAccepted()

    private fun userRepository() = userIdPrefs

    private val UserIdPrefs.loginUser get() = getUserInfo()

    /** The news of [news] under the input keys PushWork reads back (NewsBundleWriter's putNewsFields). */
    fun putNews(news: News, builder: Data.Builder) = news.putNewsFields(builder)

    /** The notification channel of a push: the sound type (resident, mute, sound_and_vibration...). */
    fun getChannelId(pushType: String, largeView: Boolean): String {
        // Creates the channels each time, so the id returned always refers to a channel that
        // exists.
        NotificationChannels.createAll(contextOf())
        // The bottom (large) notification of a pair stays silent; the top one rings as configured.
        return if (largeView) "mute" else getSoundType(pushType, isScreenInteractive(contextOf()))
    }

    /**
     * Moves an existing id to the newest end and keeps only the last 50. For example, a 51st id
     * drops the oldest one.
     */
    fun putNewsRecentShown(news: News) {
        synchronized(recentShownNewsIds) {
            recentShownNewsIds.remove(news.id)
            recentShownNewsIds.addLast(news.id)
            while (recentShownNewsIds.size > 50) recentShownNewsIds.removeFirst()
        }
    }

    /**
     * Creates all notification channels.
     */
    private fun Context.subscribeForecast() = NotificationChannels.createAll(this)

    /** The news a newer who left the app soon is called back with (PushNewerRecallWork shows it). */
    @Volatile
    var newerRecallNews: News? = null

    suspend fun prepareNewerRecall() {
        val config = pushRemoteConfig().newsPushExit
        // requestFre is in minutes and is turned into milliseconds for the first argument. For
        // example, 30 gives 1,800,000.
        newerRecallNews = AppContainer2.getNewsRepository()
            .loadNewsFeed(FeedMode.NOTICE, config.requestFre * 60_000L, config.count, config.requestFre, null)
    }
}
