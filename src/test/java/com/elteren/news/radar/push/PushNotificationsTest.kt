/*
 * Robolectric tests that drive each push path: the unlock broadcast, the period schedule, the
 * resident foreground service and its JobScheduler fallback, weather warnings, the lock-screen
 * brief, FCM token topics and delayed WorkManager pushes. They run against a BackendServer started
 * once for the class and check the posted notifications, their click and delete intents, and the
 * statistics events. setUp resets process-wide singletons, collects every statistics event into a
 * list and marks the period and extreme-weather pushes as just made; tearDown closes the databases
 * and clears singletons so that no test sees the previous one's state. Results that arrive later
 * are polled with await, which steps the main looper in 100 ms slices until a condition holds.
 */
package com.elteren.news.radar.push

import app.core.WeatherUnitManager
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.DispatchFunction
import app.core.ExtremeWeatherChannel
import app.core.PushNotifier
import app.core.WarningTempData
import app.core.LoginSource
import app.core.PrivacyPolicyUtils
import app.core.PushActionReceiver
import app.core.PushManager
import app.core.PushMode
import app.core.PushWorkEntity
import app.core.ResidentNotificationManager
import app.core.ScreenStateReceiver
import app.core.TEApp
import app.core.repository
import app.core.startOrRefreshResidentService
import app.core.userIdPrefs
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.push.fcm.FcmService
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import info.garlalix.news.model.News
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WeatherForecast
import java.util.Calendar
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

/** Push notifications from their triggers, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Synchronized because the statistics sink can be called off the test thread while the test
     * reads the list; tests search it by event name, with the event's Bundle as the second
     * element.
     */
    private val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(ArrayList())

    /**
     * A getter rather than a stored value, so each read takes a fresh shadow and sees whatever has
     * been posted up to that moment.
     */
    private val manager get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        setUpAsApp(context)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        // PushManager is one a process too, and an earlier test's InitWork may have started it.
        PushManager.initialized = false
        PrivacyPolicyUtils.acceptDataCollection()
        // API 33 and later need this runtime permission before an app may post notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The task executor is synchronous, but the work executor is a lambda that drops every
        // Runnable, so work enqueued here never runs; delayedPushRunsThroughPushWork
        // re-initializes WorkManager with a real synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setTaskExecutor(SynchronousExecutor()).setExecutor {}.build()
        )
        // Each event the app reports is appended to events as a (name, params) pair, which the
        // tests then check.
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                events.add(eventName to params)
            }
        })
        // Set as a default rather than a fetched value, so it holds without a network; tearDown's
        // reset clears it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("fcm_period_open" to "true"))
        // Parsed with the app's own Moshi adapter and stored as the signed-in user (id 1, device
        // d1); the !! makes setUp fail at once if parsing returns null.
        userIdPrefs.saveUserInfo(TEApp.moshi.adapter(NetworkUserInfo::class.java).fromJson("""{"id":1,"device_id":"d1"}""")!!)
        // The period and weather pushes were just made, so init schedules the next ones instead of pushing now.
        AppContainer2.getPrefs().mmkv.putLong("period_news_push_time", System.currentTimeMillis())
        AppContainer2.getPrefs().mmkv.putLong("extreme_weather_push_time", System.currentTimeMillis())
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
        // The database is closed and its INSTANCE cleared, so the next test opens a new one
        // instead of reusing a closed handle.
        WeatherDatabase.INSTANCE?.close()
        WeatherDatabase.INSTANCE = null
        FirebaseRemoteConfig.getInstance().reset()
        // Cleared again after the test, because init in this test may have set it.
        PushManager.initialized = false
        ResidentService.instance = null
    }

    /**
     * At most 400 rounds, each advancing the main looper by 100 ms of fake time and sleeping 20 ms
     * of real time for work on other threads: 40 s of looper time, about 8 s of real sleep, then
     * the test fails naming what it waited for.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Null when the notification has no title, so a comparison with an expected title simply fails
     * to match.
     */
    private fun title(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** Unlocking with the app in the background pushes the server's news; its click opens the launcher with the push. */
    @Test
    fun unlockPostsTheNewsNotificationWithItsLaunchIntent() {
        // Fetched from the same backend before the push runs, so the test knows which news the
        // push must carry; first() is the one whose title is awaited.
        val expected = runBlocking { AppContainer2.repository.getPushNews("notice", 10000000L * 60_000, 5).getOrThrow() }.first()
        PushManager.init(context)
        // The receiver is called directly with the user-present intent rather than through a
        // broadcast, after init has set up the push managers.
        ScreenStateReceiver().onReceive(context, Intent(Intent.ACTION_USER_PRESENT))
        await("the news push") { manager.allNotifications.any { title(it) == expected.title } }

        val notification = manager.allNotifications.first { title(it) == expected.title }
        // The shadow of a PendingIntent exposes the Intent it wraps, so the click target can be
        // checked without sending it.
        val click = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", click.component?.className)
        assertEquals("unlock_news_push", click.getStringExtra("push_type"))
        assertEquals("BACKGROUND_UNLOCK", click.getStringExtra("scene"))
        // The referrer travels as the LoginSource ordinal; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(LoginSource.NEWS_PUSH_PERIODIC.ordinal, click.getIntExtra("zipNews.referrer", -1))
        assertTrue(click.getIntExtra("push_id", 0) > 0)
        // The News is a Parcelable inside a Bundle that is itself stored under the same key.
        val news = click.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!
        assertEquals(expected.id, news.id)
    }

    /** Swiping the push away sends its delete intent to the push-action receiver, which records the removal. */
    @Test
    fun deletingThePushRecordsItsRemoval() {
        // Registered in code so the broadcast sent by the delete PendingIntent has a receiver in
        // this process.
        ContextCompat.registerReceiver(context, PushActionReceiver(0), IntentFilter("action_push_delete"), ContextCompat.RECEIVER_NOT_EXPORTED)
        PushManager.init(context)
        ScreenStateReceiver().onReceive(context, Intent(Intent.ACTION_USER_PRESENT))
        await("the news push") { manager.allNotifications.any { it.deleteIntent != null } }
        val notification = manager.allNotifications.first { it.deleteIntent != null }
        // The push id is kept from the delete intent, so the final check can look for a
        // notification with that same id.
        val id = shadowOf(notification.deleteIntent).savedIntent.getIntExtra("push_id", -1)

        // Sending the PendingIntent queues the broadcast; idling the main looper delivers it
        // before the events are read.
        notification.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        // last throws if no push_remove event was reported, and the !! fails if it came without
        // parameters.
        val removal = events.last { it.first == "push_remove" }.second!!
        assertEquals("unlock_news_push", removal.getString("channel"))
        assertEquals("BACKGROUND_UNLOCK", removal.getString("scene"))
        // The notification whose delete intent carries that push id must no longer be posted after
        // the removal.
        assertFalse(manager.allNotifications.any { it.deleteIntent?.let { shadowOf(it).savedIntent.getIntExtra("push_id", -1) } == id })
    }

    /** Turning the resident switch on starts the resident service in the foreground with its notification. */
    @Test
    fun residentSwitchOnStartsTheForegroundServiceWithItsNotification() {
        // The switch is set before the start call.
        AppContainer2.cache.residentSwitch = true
        context.startOrRefreshResidentService("INIT")

        // Robolectric only records started services; the test then builds ResidentService from
        // this recorded intent.
        val started = shadowOf(context).nextStartedService
        assertEquals(ResidentService::class.java.name, started.component?.className)
        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1, which is where the foreground notification is set.
        val service = Robolectric.buildService(ResidentService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(ResidentNotificationManager.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        // Passes once the foreground notification either has a title or uses the resident news
        // layout, as tested by resident().
        await("the resident news") { title(shadowOf(service).lastForegroundNotification) != null || resident(service) }
    }

    /** With the in-code push rules, the period news push waits its hour; the resident notification's refresh button reports it and shows the feed's next news. */
    @Test
    fun residentRefreshButtonShowsTheNextNews() {
        // Destructuring needs at least two items; with fewer, component2 throws before the test
        // starts.
        val (first, second) = runBlocking { AppContainer2.repository.getPushNews("resident", 10000000L * 60_000, 2).getOrThrow() }
        ContextCompat.registerReceiver(context, PushActionReceiver(0), IntentFilter(ResidentNotificationManager.ACTION_REFRESH), ContextCompat.RECEIVER_NOT_EXPORTED)
        AppContainer2.cache.residentSwitch = true
        PushManager.init(context)
        // single fails unless there is exactly one period push pending. Because setUp recorded the
        // period push as made just now, its delay must be at least 59 minutes (3,540,000 ms).
        assertTrue(PushManager.pendingWorks.single { it?.type == "period_news_push" }!!.delayTime >= TimeUnit.MINUTES.toMillis(59))
        // With the switch on, init starts the resident service; the wait lasts until its start
        // intent is recorded.
        await("the resident service") { shadowOf(context).peekNextStartedService() != null }
        val service = Robolectric.buildService(ResidentService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1).get()
        // Re-evaluated on every call: it inflates the current foreground RemoteViews into a
        // throwaway FrameLayout and reads the title text, so each await sees the latest
        // notification.
        val shown = { shadowOf(service).lastForegroundNotification.contentView.apply(context, FrameLayout(context))
            .findViewById<TextView>(R.id.resident_title_tv).text.toString() }
        await("the resident news") { shown() == first.title }

        // Addressed to this package, which the receiver registered as not exported accepts.
        context.sendBroadcast(Intent(ResidentNotificationManager.ACTION_REFRESH).setPackage(context.packageName))
        await("the next news") { shown() == second.title }
        // The refresh is also reported as a push_refresh event.
        assertTrue(events.any { it.first == "push_refresh" })
    }

    /** A start the system refuses goes through JobScheduler: the scheduled ResidentJobService starts the resident service. */
    @Test
    fun residentJobStartsTheResidentService() {
        AppContainer2.cache.residentSwitch = true
        ResidentNotificationManager.scheduleJob(context, "REFRESH")
        // single fails unless scheduleJob left exactly one pending job.
        val job = context.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(ResidentJobService::class.java.name, job.service.className)
        assertEquals("REFRESH", job.extras.getString("scene"))

        // The job service is built directly and called with null parameters; the check is only
        // that it starts ResidentService.
        Robolectric.buildService(ResidentJobService::class.java).create().get().onStartJob(null)
        assertEquals(ResidentService::class.java.name, shadowOf(context).nextStartedService.component?.className)
    }

    private fun resident(service: ResidentService): Boolean {
        // False when the foreground notification has no custom content view; otherwise, whether
        // its layout is the resident news layout.
        val views = shadowOf(service).lastForegroundNotification.contentView ?: return false
        return views.layoutId == com.elteren.news.radar.R.layout._notification_resident_news
    }

    /** With a warning for the stored location, the extreme-weather channel posts the alert notification, opening the warning. */
    @Test
    fun weatherWarningPostsTheAlertNotification() {
        runBlocking { AppContainer2.locationRepository().saveLocation(GeoLocation(51.5, -0.12, "London", "London", "London", "England", lang = "en")) }
        // setUp marked this push as just made; without that mark, init pushes the warning at once
        // instead of scheduling it.
        AppContainer2.getPrefs().mmkv.remove("extreme_weather_push_time")
        PushManager.init(context)
        await("the warning push") { manager.getNotification(3) != null }

        val notification = manager.getNotification(3)
        assertEquals("Yellow warning of rain", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val click = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", click.component?.className)
        assertEquals(LoginSource.WEATHER_WARNING_PUSH.ordinal, click.getIntExtra("zipNews.referrer", -1))
        assertEquals("extreme_weather_push", click.getStringExtra("push_type"))
        // The warning is a Parcelable nested in a Bundle under the same key, as the news is in the
        // unlock test.
        val warning = click.getBundleExtra("extra_warning")!!.getParcelable<WarningData>("extra_warning")!!
        assertEquals("London", warning.cityName)

        // The pushed warning is not offered again; after another warning's push for the same place, it is.
        assertNull(runBlocking { PushNotifier.loadWarningPushData(false) })
        // The pushed record is fetched with the flag set; the !! fails if none was stored.
        val pushed = runBlocking { PushNotifier.loadWarningPushData(true) }!!
        // The same forecast with a different text, so it counts as another warning for the same
        // place.
        val earlier = pushed.forecast.copy(text = "Orange warning of wind")
        // The other warning goes through ExtremeWeatherChannel with temp data copied from the
        // pushed record's title, description, coordinates and city view.
        DispatchFunction(5, WarningTempData(pushed.title, pushed.description, earlier, pushed.lat, pushed.lon, pushed.cityView), ExtremeWeatherChannel())
            .invoke(WarningData(pushed.title, pushed.description, earlier))
        assertNotNull(runBlocking { PushNotifier.loadWarningPushData(false) })
    }

    /** The lock-screen brief shows one card a news and the stored city; "read more" opens the launcher with the push, and closing it reports the removal. */
    @Test
    fun lockScreenBriefShowsItsNewsAndOpensTheLauncher() {
        runBlocking { AppContainer2.locationRepository().saveLocation(GeoLocation(51.5, -0.12, "London", "London", "London", "England", lang = "en")) }
        // Only two news are passed, so the third card must stay invisible; the fixed fields of
        // each News are filled with constants.
        val news = runBlocking { AppContainer2.repository.getPushNews("notice", 10000000L * 60_000, 5).getOrThrow() }.take(2)
            .map { News(it.id, it.title, it.summary, it.link, it.bigImage, it.smallImage, 0, it.likes, it.apiTime, it.sourceId, "Wire", "", it.views, "") }
        // The push_id of 9 set here is the value checked on the launcher intent after "read more".
        val intent = Intent(context, ScreenMorningActivity::class.java).putExtra("push_id", 9).putExtra("push_type", "morning_news_push")
            .putExtra("scene", "PERIOD").putExtra("content", Bundle().apply { putParcelableArrayList("content", ArrayList(news)) })
        // setup() takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(ScreenMorningActivity::class.java, intent).setup()
        val brief = controller.get()
        // The city is filled in later from the stored location, so the test waits for it instead
        // of reading it at once.
        await("the city") { brief.binding.locationText.text.toString() == "London" }
        assertEquals("Morning Post", brief.binding.tvMorningPost.text.toString())
        assertEquals(news[1].title, brief.binding.layoutNewsTwo.tvTitle.text.toString())
        assertEquals(android.view.View.INVISIBLE, brief.binding.layoutNewsThird.root.visibility)

        brief.binding.tvReadMore.performClick()
        val open = shadowOf(context).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", open.component?.className)
        assertEquals(LoginSource.NEWS_BRIEF_PUSH_READ_MORE.ordinal, open.getIntExtra("zipNews.referrer", -1))
        assertEquals(9, open.getIntExtra("push_id", 0))
        // Opening the launcher also finishes the brief.
        assertTrue(brief.isFinishing)
    }

    /** A new FCM token subscribes the type, language and time-zone topics; the time-zone topic is reported once a day. */
    @Test
    fun newTokenSubscribesTheTopics() {
        // The framework's calendar (DateUtils.isToday) reads Robolectric's clock, which starts at the epoch: today, as on a device.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The token arrives as the FCM service would deliver it; subscribing happens afterwards,
        // hence the wait for three topics.
        service.onNewToken("token-1")
        await("the topics") { FirebaseMessaging.getInstance().topics.size == 3 }
        val topics = FirebaseMessaging.getInstance().topics.toList()
        assertEquals("type_hotnews", topics[0])
        assertEquals("lang_" + AppContainer2.settings.regionAndLanguage, topics[1])
        assertTrue(topics[2].startsWith("tz_"))
        await("the report") { events.any { it.first == "fcm_topic_subscribed" } }
        // A list equality: exactly one fcm_topic_subscribed event, whose tz parameter is the third
        // topic subscribed.
        assertEquals(listOf(topics[2]), events.filter { it.first == "fcm_topic_subscribed" }.map { it.second!!.getString("tz") })
    }

    /** A push scheduled with a delay goes through PushWork, which shows the news it carries when its delay is met. */
    @Test
    fun delayedPushRunsThroughPushWork() {
        // Re-initialized with a real synchronous executor, so the work runs on the test thread as
        // soon as its delay counts as met.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
        )
        val news = runBlocking { AppContainer2.repository.getPushNews("notice", 10000000L * 60_000, 5).getOrThrow() }.last()
            .let { News(it.id, it.title, it.summary, it.link, it.bigImage, it.smallImage, 0, it.likes, it.apiTime, it.sourceId, "Wire", "", it.views, "") }
        // The id 7 recorded here is the same id the scheduled entity carries.
        PushManager.recordPushId(7, System.currentTimeMillis(), "unlock_news_push")
        PushManager.schedulePush(PushWorkEntity("unlock_add_push", "unlock_add_push", PushMode.BACKGROUND_UNLOCK, 60_000L, news, 7))

        // single fails unless exactly one work item has the push type as its tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag("unlock_add_push").get().single()
        // The test driver marks the initial delay as met, so WorkManager runs PushWork without
        // waiting the minute.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)
        await("the delayed push") { manager.allNotifications.any { title(it) == news.title } }
        val click = shadowOf(manager.allNotifications.first { title(it) == news.title }.contentIntent).savedIntent
        assertEquals("unlock_add_push", click.getStringExtra("push_type"))
    }

    /** The brief posts the stored city's weather over the feed's news; an unlock shows it again (repush) and posts today's weather, opening the weather tab. */
    @Test
    fun briefAndTodaysWeatherPostTheStoredForecast() {
        // The default unit (°F); the unit is kept per process and a weather screen's test may have changed it.
        WeatherUnitManager.instance.tempUnit = WeatherUnitManager.DEFAULT_TEMP_UNIT
        runBlocking { AppContainer2.locationRepository().saveLocation(GeoLocation(51.5, -0.12, "London", "London", "London", "England", lang = "en")) }
        val first = runBlocking { AppContainer2.repository.getPushNews("notice", 10000000L * 60_000, 5).getOrThrow() }.first()
        // The repush is kept while the screen is off, for its slot's hours (morning before noon) of the brief's day.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("zn_push_config" to pushConfig(FEED.replace("false", "true"))))
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        // The slot follows the hour: at 09:30 the push is morning_news_push, and from 12:00 on it
        // is evening_news_push.
        val type = if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) "morning" else "evening"
        // Zero delay with PERIOD mode, so the brief is posted without going through delayed work.
        PushManager.schedulePush(PushWorkEntity("${type}_news_push", "${type}_news_push", PushMode.PERIOD, 0))
        await("the brief") { manager.getNotification(5) != null }

        val brief = manager.getNotification(5)
        // 17 °C, in the default unit (°F).
        val views = brief.bigContentView.apply(context, FrameLayout(context))
        // 17 °C is 62.6 °F and is shown as 62, so the fraction is dropped, not rounded; the parts
        // are joined by two spaces.
        assertEquals("London  62°  Partly cloudy", views.findViewById<TextView>(R.id.tvWeather).text.toString())
        assertEquals(first.title, views.findViewById<TextView>(R.id.tvNews1).text.toString())
        val open = shadowOf(brief.contentIntent).savedIntent
        assertEquals(LoginSource.NEWS_BRIEF_PUSH.ordinal, open.getIntExtra("zipNews.referrer", -1))
        assertEquals("${type}_news_push", open.getStringExtra("push_type"))

        // Init runs only after the brief is posted, so the unlock that follows finds the brief to
        // repush.
        PushManager.init(context)
        ScreenStateReceiver().onReceive(context, Intent(Intent.ACTION_USER_PRESENT))
        // The repush reuses the brief's notification; it is recognized by its push_type changing
        // to unlock_repush_ followed by the slot.
        await("the repush") { shadowOf(manager.getNotification(5).contentIntent).savedIntent.getStringExtra("push_type") == "unlock_repush_$type" }
        await("today's weather") { manager.getNotification(2) != null }
        val weather = manager.getNotification(2)
        // The same temperature as in the brief, now as the title of today's weather.
        assertEquals("London  62°", title(weather))
        val click = shadowOf(weather.contentIntent).savedIntent
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", click.component?.className)
        assertEquals(LoginSource.WEATHER_PUSH.ordinal, click.getIntExtra("zipNews.referrer", -1))
        assertEquals("today_weather_push", click.getStringExtra("push_type"))
        val forecast = click.getBundleExtra("extra_weather_forecast")!!.getParcelable<WeatherForecast>("extra_weather_forecast")!!
        assertEquals("Partly cloudy", forecast.currentForecast.txt)
        // The unlock's news push ends too: a channel left locked would hold the next test's pushes.
        await("the unlock's pushes") { PushManager.managers.none { PushMode.BACKGROUND_UNLOCK in it.scene && it.mutex.isLocked } }
    }

    /**
     * The server is shared by all tests in the class, which keeps one backend for the whole run.
     */
    companion object {
        // The brief's test moves the clock far past the server's news, and the in-code brief rule has no window (-1): a long one.
        private const val FEED = """{"push_freq":60,"count":5,"request_fre":10000000,"repush_exist":false,"ring_vibration":true}"""

        /**
         * Every rule gets FEED except morning_push_timed, which takes the given brief rule.
         */
        private fun pushConfig(brief: String) = """{"resident_push":$FEED,"news_push_unlock":$FEED,"news_push_period":$FEED,
            "news_push_exit":$FEED,"morning_push_timed":$brief,"weather_push":$FEED,"extreme_weather_push":$FEED,
            "second_push_exist":false}"""

        /**
         * lateinit: set in startServer before any test runs.
         */
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            // NetManager reads this property for its base URL, which points the app's requests at
            // the local server.
            System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
