/*
 * Serves the splash screen on launch. It reports which source opened the app and reports push or
 * widget clicks carried in the launch intent. It also builds pairs of news items for the splash
 * cards. The launch source is an integer extra used as an index into LaunchReferrer. refreshData
 * rewrites the shared companion cache, then stamps lastRefreshTime, which feeds the ChannelBuffer
 * exposed as uiState. onAppOpen clears isAppStart, so later calls report false while the flag
 * stays cleared.
 */
package app.core

import android.content.Intent
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NewsLaunchHandler : BaseViewModel() {
    companion object {
        /**
         * Reported as is_app_start in app_open; onAppOpen sets it to false after reporting.
         */
        var isAppStart = true
        /**
         * Reset to 0 whenever refreshData finds new data.
         */
        private var unchagneSimilarDataCount = 0

        /**
         * Lives in the companion, so every handler instance shares it; it is refilled in place, so
         * cachedFeed always sees the current pairs.
         */
        private val cachedNewsData: ArrayList<List<News>> = arrayListOf()

        /** The splash's news cards: the cached pairs and the next one to show (SplashNewsUpdater). */
        val cachedFeed: List<List<News>>
            get() = cachedNewsData

        var newsIndex = 0

        /**
         * 刷新 cachedNewsData
         */
        private suspend fun refreshData(homeViewModel: NewsLaunchHandler) {
            val defAdShow = RemoteConfigs.DEFAULT_AD_SHOW
            val pushConfig = RemoteConfigs.getPushRemoteConfig().residentConfig
            // Converts minutes to milliseconds; for example, 30 minutes gives 30 * 60 * 1000 =
            // 1,800,000 ms. The Long literal keeps the product in Long range.
            val validDate = pushConfig.validMinutes * 60L * 1000
            val maxNum = pushConfig.maxCount
            val list1: MutableList<News> =
                AppContainer2.repository.getPushNews(NoticeChannel.RESIDENT, validDate, maxNum)
                    .toMutableList()
            //  2. 通知栏消息不足两个，则不限有效期再取通知栏消息
            if (list1.size < 2) {
                // Long.MAX_VALUE removes the age limit; this may repeat items already in list1,
                // which distinctBy drops later.
                val list2 = AppContainer2.repository.getPushNews(
                    NoticeChannel.RESIDENT,
                    Long.MAX_VALUE,
                    maxNum
                )
                list1.addAll(list2)
            }
            //  3. 仍不足两个，则取ForYou频道数据
            if (list1.size < 2) list1.addAll(
                AppContainer2.repository.getCachedNews(ChannelType.ForYou.name)
            )

            // Keeps the first item for each id, so resident pushes win over ForYou items with the
            // same id.
            val filteredNewsList = list1.distinctBy { data -> data.id }

            // The cap of 10 applies in source order before sorting, not to the highest ids.
            // chunked(2) then gives at most 5 pairs, and an odd count such as 7 ends with a
            // single-item list.
            val tempList = filteredNewsList.take(10).sortedByDescending { it.id }

            //  4. 每两条分为一组
            val newData = tempList.chunked(2)

            //  5. 检查是否有变化
            var isSameData = true
            // List equality compares each pair element by element with News.equals; only on a
            // difference is the cache cleared and refilled.
            if (newData != cachedNewsData) {
                isSameData = false
                unchagneSimilarDataCount = 0
                cachedNewsData.clear()
                cachedNewsData.addAll(newData)
            }
            // The refresh time below is set even when the data are unchanged, so followers of
            // uiState still see each refresh.
            logd("isSameData=$isSameData")
            // 6. 记录数据刷新时间
            homeViewModel.lastRefreshTime.value = System.currentTimeMillis()

        }

        /**
         * Returns without reporting when the intent is null or has no referrer extra. Push
         * referrers are reported by ordinal, the two widget referrers as widget_enter, and any
         * other referrer is ignored.
         */
        fun handleLaunchIntent(intent: Intent?, from: String) {
            if (intent == null) return
            val referrer = referrerOf(intent) ?: return
            if (OnboardingUtils.isPushSource(referrer)) {
                val pushType = intent.getStringExtra("push_type") ?: ""
                val news = OnboardingUtils.getNewsFromIntent(intent)
                val pushId = intent.getIntExtra("push_id", 0)
                val ifMax = intent.getStringExtra("if_max")
                val scene = intent.getStringExtra("scene")
                // For resident_news_push, nothing is cancelled, dequeued or marked here; a push id
                // of 0 also skips these steps.
                if (pushId != 0 && pushType != "resident_news_push") {
                    PushNotificationManager.cancelNotification(pushId, pushType)
                    PushQueue.remove(pushId)
                    PushNotificationManager.markPushClicked(pushId, pushType)
                }
                if (pushId != 0 && pushType.isNotEmpty()) {
                    // Removes expired entries while holding the pending list's own monitor, the
                    // same lock any other code synchronizing on it uses.
                    synchronized(PushQueue.pending) { PushQueue.pending.removeIf { it.isExpired() } }
                }
                // Reads the same extra again, so this gives the referrer already checked above.
                // The cases below match the enum ordinal, so reordering LaunchReferrer's constants
                // changes which branch runs, and unlisted ordinals report nothing.
                val pushReferrer = referrerOf(intent) ?: return
                // 按来源序号上报推送点击
                when (pushReferrer.ordinal) {
                    // The click area is home when the main activity is alive, otherwise start.
                    2 -> if (AppStatus.isMainActivityAlive()) {
                        PushReporter.reportPushClick(pushType, from, news, ifMax, "home", scene = scene)
                    } else {
                        PushReporter.reportPushClick(pushType, from, news, ifMax, "start", scene = scene)
                    }
                    16 -> {
                        // A missing or non-numeric newsId reports the click with no news.
                        val newsId = intent.getStringExtra("newsId")?.toLongOrNull()
                        val hotNews = if (newsId != null) News.fromId(newsId) else null
                        PushReporter.reportPushClick("fcm_hotnews", from, hotNews, null, scene = "FCM")
                    }
                    4 -> {
                        PushNotificationManager.recordAction(pushType, PushAction.REFRESH)
                        PushReporter.reportPushClick(pushType, from, news, ifMax, "overview", scene = scene)
                    }
                    5 -> PushReporter.reportPushClick(
                        pushType, from, news, ifMax, "overview",
                        intent.getStringExtra("click_area"), scene = scene
                    )
                    6 -> {
                        val params = mutableMapOf("channel" to pushType)
                        if (ifMax != null) {
                            params["if_max"] = ifMax
                        }
                        // if_max joins the params only when present; the map is spread as vararg
                        // pairs.
                        AppContainer2.analytics.trackEvent("push_dislike", *params.toList().toTypedArray())
                        PushReporter.reportPushClick(
                            pushType, from, news, ifMax, "notify",
                            intent.getStringExtra("click_area"), scene = scene
                        )
                    }
                    7 -> {
                        val isFsi = OnboardingUtils.isFsiSource(pushReferrer, intent)
                        PushReporter.reportPushClick(
                            pushType, from, news, ifMax, "overview",
                            intent.getStringExtra("click_area"), isFsi = isFsi, scene = scene
                        )
                    }
                    8, 10 -> PushReporter.reportPushClick(pushType, from, news, ifMax, "weather", scene = scene)
                    9 -> PushReporter.reportPushClick(
                        pushType, from, news, ifMax, "foryou",
                        isFsi = OnboardingUtils.isFsiSource(pushReferrer, intent), scene = scene
                    )
                    11 -> PushReporter.reportPushClick(
                        pushType, from, news, ifMax, "weather_warning", scene = scene
                    )
                    12 -> PushReporter.reportPushClick(
                        pushType, from, news, ifMax, "weather_detail", scene = scene
                    )
                    // Click area and short id come from extras; short id defaults to 0 when
                    // absent.
                    13 -> PushReporter.reportPushClick(
                        pushType, from, news, ifMax,
                        clickArea = intent.getStringExtra("click_area"),
                        shortId = intent.getLongExtra("short_id", 0L),
                        scene = scene
                    )
                }
            } else {
                // Outside pushes, only the weather and news widget referrers go on to be reported.
                if (referrer != LaunchReferrer.WEATHER_WIDGET && referrer != LaunchReferrer.NEWS_WIDGET) {
                    return
                }
                val widgetReferrer = referrerOf(intent) ?: return
                when (widgetReferrer.ordinal) {
                    14 -> AppContainer2.analytics.trackEvent("widget_enter", "from" to "weather")
                    // A widget_id of 0, including an absent extra, is reported as news_more; any
                    // other id as news.
                    15 -> if (intent.getIntExtra("widget_id", 0) == 0) {
                        AppContainer2.analytics.trackEvent("widget_enter", "from" to "news_more")
                    } else {
                        AppContainer2.analytics.trackEvent("widget_enter", "from" to "news")
                    }
                }
            }
        }

        // 从 intent 中读取启动来源，无来源时返回 null
        private fun referrerOf(intent: Intent): LaunchReferrer? {
            val index = intent.getIntExtra("zipNews.referrer", -1)
            // The default of -1 turns a missing extra into null; any other value is taken as the
            // constant's ordinal.
            return if (index < 0) null else LaunchReferrer.values()[index]
        }
    }

    var fsiAdNativeAd: AdBase? = null

    // 数据刷新时间
    val lastRefreshTime: MutableStateFlow<Long?> = MutableStateFlow(null)
    /**
     * Wraps lastRefreshTime, so uiState carries each refresh time.
     */
    private val dataFlow = ChannelBuffer(lastRefreshTime)

    /** The refresh times the splash's news cards follow (SplashWaitCoroutine). */
    val uiState: ChannelBuffer<Long?>
        get() = dataFlow

    /**
     * Set by onAppOpen from the start type it reports.
     */
    var isIconLaunch = false // 是否桌面图标启动（不能详细到底层被点击的哪个图标）

    /** The splash ad's loader of this launch, chosen by the splash (none for a short TV push). */
    var adLoader: SplashAdLoader? = null

    /** The splash ad's wait reads the loader under this name. */
    val adBase: SplashAdLoader?
        get() = adLoader

    /** The splash's name for [onAppOpen]. */
    fun trackAppOpen(intent: Intent?, isFromHistory: Boolean, isMainPreOrCold: Boolean, isBackground: Boolean): String =
        onAppOpen(intent, isFromHistory, isMainPreOrCold, isBackground)

    /** The push or widget click a launch intent carries is reported (the companion's handleLaunchIntent). */
    fun handleLaunchIntent(intent: Intent?, from: String) = Companion.handleLaunchIntent(intent, from)

    /** The splash's two news cards: their data is refreshed (cached resident pushes, else ForYou). */
    suspend fun startMainFromNotification() = refreshData(this)

    /**
     * The splash waits for its ad (at most 5 s), then goes on to its target; meanwhile its two news
     * cards follow the refreshes of [startMainFromNotification] (SplashWaitCoroutine).
     */
    suspend fun awaitLaunchTarget(activity: SplashActivity) = kotlinx.coroutines.coroutineScope {
        // The card updater runs as a child while the ad wait runs here; coroutineScope returns
        // only after both finish.
        launch { SplashWaitCoroutine(activity).invoke(this) }
        SplashAdCoroutine(activity).run()
    }

    fun onAppOpen(
        intent: Intent?,
        isFromHistory: Boolean,
        isMainPreOrCold: Boolean,
        isBackground: Boolean
    ): String {
        // The setting is cleared at once, before the background event is sent, so a second call
        // does not report app_open_first again.
        if (isMainPreOrCold && AppContainer2.settings.isFirstOpenApp) {
            AppContainer2.appScope.launch(AppContainer2.backgroundDispatcher) {
                val isAccept = PrivacyPolicyUtils.isDataCollectionAccepted()
                AppContainer2.analytics.trackEvent("app_open_first", "is_privacy" to isAccept.toString())
            }
            AppContainer2.settings.isFirstOpenApp = false
        }
        val referrer = if (intent != null) referrerOf(intent) else null
        val isShortcut = intent?.getBooleanExtra("shortcut", false) ?: false
        // Checks run in order, so a full-screen-intent push counts as fsi_noti before notify. With
        // no matching referrer, history wins, and a null intent or one without shortcut=true
        // counts as icon.
        val appStartType = when {
            referrer != null && OnboardingUtils.isFsiSource(referrer, intent) -> "fsi_noti"
            referrer != null && OnboardingUtils.isPushSource(referrer) -> "notify"
            referrer != null &&
                (referrer == LaunchReferrer.WEATHER_WIDGET || referrer == LaunchReferrer.NEWS_WIDGET) -> "widget"
            isFromHistory -> "recent"
            !isShortcut -> "icon"
            else -> "shortcut"
        }
        AppContainer2.analytics.trackEvent("app_open",
            "start_type" to appStartType,
            "is_app_start" to isAppStart.toString(),
            "is_background" to if (isBackground) "y" else "n"
        )
        isAppStart = false
        // 记录是否是纯点图标启动
        isIconLaunch = appStartType == "icon"
        return appStartType
    }
}
