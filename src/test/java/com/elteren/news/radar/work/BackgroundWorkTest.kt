package com.elteren.news.radar.work

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.ActivityLifecycleTracker
import app.core.AppContainer2
import app.core.CategoriesChangedEvent
import app.core.NewsCacheEntity
import app.core.NewsCategoryEntity
import app.core.NewsChangeEvent
import app.core.NewsChangeType
import app.core.NewsSourceEntity
import app.core.PrivacyPolicyUtils
import app.core.PushManager
import app.core.SharedEventBus
import app.core.WeatherEntity
import app.core.WeatherUtils
import app.core.WorkSchedulerProvider
import app.core.receiveFirst
import app.core.repository
import app.core.userIdPrefs
import app.core.weatherRepository
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Collections
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

/** The workers, enqueued as their triggers enqueue them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundWorkTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private val events: MutableList<String> = Collections.synchronizedList(ArrayList())

    @Before
    fun setUp() {
        // A test class run before may leave its database open, or loads still going that reopen it:
        // let them end, then each test here starts from a new database.
        Thread.sleep(500)
        tearDown()
        setUpAsApp(context)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        // So is the event bus: screens of earlier tests, never destroyed, still subscribe on their stopped main loop,
        // and once their buffer is full the bus drops new events.
        SharedEventBus.flows.clear()
        PrivacyPolicyUtils.acceptDataCollection()
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                events.add(eventName)
            }
        })
        workManager(run = true)
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
        WeatherDatabase.INSTANCE?.close()
        WeatherDatabase.INSTANCE = null
        PushManager.initialized = false
        FirebaseRemoteConfig.getInstance().reset()
    }

    /** WorkManager as the app has it; with run false, work is enqueued but not run. */
    private fun workManager(run: Boolean) {
        val config = Configuration.Builder().setTaskExecutor(SynchronousExecutor())
        config.setExecutor(if (run) SynchronousExecutor() else java.util.concurrent.Executor {})
        WorkManagerTestInitHelper.initializeTestWorkManager(context, config.build())
    }

    private fun awaitWork() {
        val pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (WorkManager.getInstance(context).getWorkInfos(pending).get().isEmpty()) return
            Thread.sleep(50)
        }
        fail("work still pending")
    }

    /** The open's callback enqueues the work from the database's thread: waits (up to 30 s) for its result. */
    private suspend fun awaitUntil(done: suspend () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun events(type: Class<*>): List<Any> {
        val seen = Collections.synchronizedList(ArrayList<Any>())
        AppContainer2.appScope.launch(Dispatchers.Unconfined) { SharedEventBus.getFlow(type).collect { seen.add(it) } }
        return seen
    }

    private fun source(id: Long, title: String) =
        NewsSourceEntity(id, title, "", "", "", "", "", "", 0, "", 1, "World", "en")

    /** The first open of the news database: the seed has no asset and fails; the check then loads the server's sources. */
    @Test
    fun firstOpenSeedFailsWithoutItsAssetThenTheCheckLoadsTheSources() = runBlocking {
        val sources = NewsDatabase.getInstance(context).sourceDao()
        awaitUntil { sources.countSources() == 3 }
        awaitWork()
        assertTrue(FirebaseCrashlytics.getInstance().exceptions.any { it is FileNotFoundException && it.message == "channels" })
        assertTrue(userIdPrefs.initSourceSuccess)
        assertEquals(listOf(101L, 102L, 103L), sources.getSources().map { it.id }.sorted())
        assertEquals(1719000000000L, userIdPrefs.lastUpdateSourceTime)
    }

    /** A later open: the check removes what the server removed and rewrites what it changed. */
    @Test
    fun sourceCheckRemovesAndUpdatesTheStoredSources() = runBlocking {
        workManager(run = false)
        NewsDatabase.getInstance(context).sourceDao().insertSources(source(104, "Wire"), source(101, "Old title"))
        tearDown()
        workManager(run = true)
        val sources = NewsDatabase.getInstance(context).sourceDao()
        // The removal and the rewrite are two steps of the check: wait for the second too.
        awaitUntil { sources.getSources().none { it.id == 104L } && sources.getSources().any { it.id == 102L } }
        awaitWork()
        assertEquals(listOf(101L to "Daily Globe", 102L to "Score Line"), sources.getSources().map { it.id to it.title }.sortedBy { it.first }.take(2))
        assertFalse(sources.getSources().any { it.id == 104L })
        assertTrue(userIdPrefs.lastCheckSourceTime > 1719500000000L)
    }

    /** As NewsPushHelper.enqueueNewsFeedback enqueues it. */
    private fun feedback(newsId: Long, sourceId: Long, type: String, text: String) {
        val data = Data(mapOf("news_id" to newsId, "source_id" to sourceId, "feedback" to text, "type" to type))
        val request = OneTimeWorkRequest.Builder(NewsMoreWork::class.java).addTag(type).setInputData(data).build()
        WorkManager.getInstance(context).beginUniqueWork(type + newsId, ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    @Test
    fun newsMoreWorkSendsTheReportsAndAnnouncesNotInterested() = runBlocking {
        val seen = events(NewsChangeEvent::class.java)
        feedback(1003, 104, "news_not_interest", "")
        feedback(1001, 101, "news_feedback", "wrong photo")
        awaitWork()
        assertEquals(listOf(NewsChangeType.NOT_INTEREST to 1003L), seen.map { (it as NewsChangeEvent).type to it.news.id })
        assertTrue("1001: wrong photo" in server.feedback)
        val feed = AppContainer2.repository.loadNewsPage("ForYou", 0, 20).getOrThrow().map { it.id }
        assertFalse(1003L in feed)
    }

    /** As the interests screen enqueues it when it closes with a changed choice. */
    @Test
    fun refreshCategoryWorkSendsStoresAndAnnouncesTheChoice() = runBlocking {
        AppContainer2.repository.login().getOrThrow()
        val seen = events(CategoriesChangedEvent::class.java)
        RefreshCategoryWork.pendingCategories =
            CopyOnWriteArrayList(listOf(NewsCategoryEntity("2", "Sports"), NewsCategoryEntity("3", "Tech")))
        val request = OneTimeWorkRequest.Builder(RefreshCategoryWork::class.java).addTag("RefreshCategoryWork").build()
        WorkManager.getInstance(context).beginUniqueWork("RefreshCategoryWork", ExistingWorkPolicy.REPLACE, request).enqueue()
        awaitWork()
        assertEquals(1, seen.size)
        assertNull(RefreshCategoryWork.pendingCategories)
        val user = AppContainer2.repository.getUserInfo().getOrThrow()
        assertEquals(listOf("Sports", "Tech"), user.preference_list!!.map { it.name })
        assertEquals(listOf("2", "3"), NewsDatabase.getInstance(context).categoryDao().getAll().map { it.id }.sorted())
    }

    private fun cached(id: Long, createAt: Long) =
        NewsCacheEntity(id, "News $id", null, "", null, null, 0, 0, createAt, 101, "Daily Globe", "", "ForYou", 0, "", createAt)

    private fun forecast(lat: Double, updated: Long) = WeatherEntity(
        CurrentForecast(20, 1L, 3_600_000, 1013, null, 60, "1", 21, 12.5, 22, "Sunny", 5, 10, "N", 3.5),
        emptyList<Any>(), emptyList<Any>(), WarningForecast("NWS", "", "", "", "", "", null, "", ""),
        42, lat, -74.0, 99L, 3_600_000, updated,
    )

    /** As App's stage 6 enqueues it, once: news and forecasts older than 48 h go, newer stay; the login's user is kept, a location saved, push started. */
    @Test
    fun initWorkPurgesOldRowsLogsInAndSavesALocation() = runBlocking {
        AppContainer2.setRegionAndLanguage("en")
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val network = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet)
        val news = NewsDatabase.getInstance(context)
        awaitUntil { news.sourceDao().countSources() == 3 && userIdPrefs.initSourceSuccess }
        awaitWork()
        val hour = TimeUnit.HOURS.toMillis(1)
        val now = System.currentTimeMillis()
        news.cacheDao().insertAll(listOf(cached(1, now - 49 * hour), cached(2, now - 47 * hour)))
        val weather = WeatherUtils.weatherRepository().weatherDao
        weather.insert(forecast(40.0, now - 49 * hour))
        weather.insert(forecast(41.0, now - 47 * hour))
        WorkSchedulerProvider.get().enqueueOnce(InitWork::class.java, InitWork::class.java.simpleName, 0L, Data.EMPTY, false)
        // Its own end: the pushes it starts leave their next runs enqueued an hour on.
        awaitUntil { WorkManager.getInstance(context).getWorkInfosByTag("InitWork").get().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } } }
        assertEquals(listOf(2L), news.cacheDao().getByCategory("ForYou").map { it.id })
        assertNull(weather.observeForecast(40.0, -74.0).first())
        assertEquals(41.0, weather.observeForecast(41.0, -74.0).first()!!.lat, 0.0)
        assertEquals(AppContainer2.repository.userInfo, userIdPrefs.getUserInfo())
        assertTrue("is_reinstall" in events)
        assertTrue(AppContainer2.locationRepository.observeLocations().receiveFirst() != null)
        assertTrue(PushManager.initialized)
        // The pushes that init started end here (their waits run on the main loop's clock): one left on this test's loop
        // would keep its channel locked.
        awaitUntil { PushManager.managers.none { it.mutex.isLocked } }
    }

    /** PeriodWork reads the hour from the default time zone's calendar: a zone that puts now at [hour]. */
    private fun atLocalHour(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3_600_000, "test"))
    }

    /** From 10:00 to 21:59 it updates the placed news widgets and keeps the time; at night it does nothing. */
    @Test
    fun periodWorkUpdatesTheNewsWidgetsOnlyInTheDay() = runBlocking {
        val zone = TimeZone.getDefault()
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(NewsAppWidgetProvider::class.java, R.layout.news_app_widget)
        awaitUntil { "widget_update" in events }
        events.clear()
        val worker = TestListenableWorkerBuilder.from(context, PeriodWork::class.java).build() as PeriodWork
        try {
            atLocalHour(3)
            assertEquals(Result.success(), worker.doWork())
            assertFalse("widget_update" in events)
            assertEquals(0L, AppContainer2.cache.newsWidgetPeriodTime)
            atLocalHour(12)
            assertEquals(Result.success(), worker.doWork())
            awaitUntil { "widget_update" in events }
            assertTrue("widget_update" in events)
            assertTrue(AppContainer2.cache.newsWidgetPeriodTime > 0)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The last activity stopped with the screen on: two minutes later the newer recall shows the server's news. */
    @Test
    fun leavingTheAppPostsTheNewerRecallAfterTwoMinutes() = runBlocking {
        val tracker = ActivityLifecycleTracker()
        context.registerActivityLifecycleCallbacks(tracker)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        activity.pause().stop()
        val recall = WorkManager.getInstance(context).getWorkInfosByTag("newer_recall_push").get().single()
        awaitUntil { PushManager.newerRecallNews != null }
        val news = PushManager.newerRecallNews!!
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.allNotifications.isEmpty())
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(recall.id)
        awaitWork()
        awaitUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals(listOf(news.title), notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
        // The tracker's counts are the process's: the activity ends, and the tracker goes.
        activity.destroy()
        context.unregisterActivityLifecycleCallbacks(tracker)
    }

    /** Off by default it ends at once; with use_period_work on it runs its nine minutes, then reports. */
    @Test
    fun periodLiveWorkRunsOnlyWithTheRemoteFlag() = runTest {
        val worker = TestListenableWorkerBuilder.from(context, PeriodLiveWork::class.java).build() as PeriodLiveWork
        assertEquals(Result.success(), worker.doWork())
        assertEquals(0L, testScheduler.currentTime)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("use_period_work" to true))
        assertEquals(Result.success(), worker.doWork())
        assertEquals(TimeUnit.MINUTES.toMillis(9), testScheduler.currentTime)
        assertEquals(listOf("period_work_success"), events.filter { it == "period_work_success" })
    }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetManager.SERVER_PROPERTY)
        }
    }
}
