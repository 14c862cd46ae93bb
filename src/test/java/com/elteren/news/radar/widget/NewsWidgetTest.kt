/*
 * Checks that placing the news widget makes its provider fill two title rows from the server's
 * push news, and that tapping a row or the read-more button starts the splash screen with the
 * widget's extras. A backend server starts once for the class, and its URL goes into NetManager's
 * property. Each test then sets up the app, English, accepted data collection and a WorkManager.
 * The test advances the main looper while it reads the widget's view back from the shadow widget
 * manager.
 */
package com.elteren.news.radar.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.LoginSource
import app.core.PrivacyPolicyUtils
import app.core.repository
import backend.BackendServer
import com.elteren.news.radar.R
import com.renrafen.lib.net.NetManager
import info.garlalix.news.model.News
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

/** The news widget, added and updated through its provider, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsWidgetTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(context)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        PrivacyPolicyUtils.acceptDataCollection()
        // The task executor is synchronous, but the worker executor drops every runnable it gets,
        // so work can be enqueued here but no worker ever runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setTaskExecutor(SynchronousExecutor()).setExecutor {}.build()
        )
    }

    @After
    fun tearDown() {
        // Closes the news database after each test, so the next test does not find it left open.
        closeNewsDatabase()
    }

    /** A widget added and updated shows the server's first two news; taps open the launcher with the widget's extras. */
    @Test
    fun addedWidgetShowsTheServersNewsAndOpensThem() {
        // The assertions below compare the widget with this list's first two items, so it must
        // hold at least two. getOrThrow turns a failed result into a test failure.
        val expected = runBlocking { AppContainer2.repository.getPushNews("resident", 10000000L * 60_000, 5).getOrThrow() }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The shadow manager creates the widget with this layout, and the returned id is later
        // expected in the started intent's widget_id extra.
        val id = widgets.createWidget(NewsAppWidgetProvider::class.java, R.layout.news_app_widget)
        var view: View? = null
        repeat(300) {
            // Moving the main looper's clock on 100 ms lets the provider's posted and delayed work
            // run, and the real sleep below gives other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            view = widgets.getViewFor(id)
            if (view?.findViewById<TextView>(R.id.second_news_title_tv)?.text?.isNotEmpty() == true) return@repeat
            Thread.sleep(20)
        }
        // fail returns Nothing, so `return fail(...)` compiles in this Unit function and stops the
        // test when no view was ever produced.
        val shown = view ?: return fail("no widget view")
        assertEquals(expected[0].title, shown.findViewById<TextView>(R.id.first_news_title_tv).text.toString())
        assertEquals(expected[1].title, shown.findViewById<TextView>(R.id.second_news_title_tv).text.toString())

        // The click fires the row's intent. Under Robolectric the activity is not launched: it is
        // only recorded, and nextStartedActivity takes it.
        shown.findViewById<View>(R.id.second_news_rl).performClick()
        val open = shadowOf(context).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", open.component?.className)
        // The referrer is stored as the enum's ordinal, and the -1 default makes a missing extra
        // fail the check.
        assertEquals(LoginSource.NEWS_WIDGET.ordinal, open.getIntExtra("zipNews.referrer", -1))
        assertEquals(id, open.getIntExtra("widget_id", 0))
        // The tapped news arrives as a Parcelable inside a bundle under the same key, and it must
        // be the second item.
        assertEquals(expected[1].id, open.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!.id)

        shown.findViewById<View>(R.id.news_read_more).performClick()
        val more = shadowOf(context).nextStartedActivity
        assertEquals(LoginSource.NEWS_WIDGET.ordinal, more.getIntExtra("zipNews.referrer", -1))
        // With 0 as the default, this passes whether the read-more intent leaves widget_id out or
        // sets it to 0.
        assertEquals(0, more.getIntExtra("widget_id", 0))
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
            // Runs once, after the last test of the class.
            server.stop()
        }
    }
}
