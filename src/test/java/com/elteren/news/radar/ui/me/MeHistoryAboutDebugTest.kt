/*
 * Drives the Me section's reading history, about page and debug page under Robolectric. Each test
 * builds an activity from the intent a previous screen recorded as started, then checks views, the
 * news database, consent state or posted notifications. setUp prepares the plain Application with
 * setUpAsApp, fixes the language and installs a WorkManager whose executor runs nothing. tearDown
 * closes the news database after each test. Waits go through awaitValue and main-looper idles,
 * because database reads finish off the main thread and rows appear only once the looper runs.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.ActivityTracker
import app.core.AppContainer2
import app.core.ConsentManager
import app.core.NewsPushEntity
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.TestActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.me.news.NotifyActivity
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.awaitValue
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

// The reading history, the about page and the debug page, opened from the intents their callers build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeHistoryAboutDebugTest {

    /**
     * The Robolectric application context that every test here builds its activities against;
     * permission grants and started activities are recorded on its shadow.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        // The executor lambda is empty, so WorkManager accepts requests but never runs them, and
        // work the screens schedule stays queued during a test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build())
    }

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, so the database opened through
        // NewsDatabase.getInstance is closed before the next setUp.
        closeNewsDatabase()
    }

    /** A news opened from the notification list is recorded as read; the Me page's read entry lists it; delete, confirmed, clears list and store. */
    @Test
    fun readingHistoryListsReadNewsAndDeletesThem() {
        // runBlocking makes the insert finish before NotifyActivity is built, so its first list
        // load can already see the push.
        runBlocking {
            NewsDatabase.getInstance(app).pushDao().insertAll(listOf(
                NewsPushEntity(1003, "Storm warning", null, "https://news.example/1003", null, null, 0, 0, 1719810000, 101, "Daily Globe", "", 0, "", "news", 1719810000, 1719810000, true)
            ))
        }
        val notify = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        val pushes = notify.findViewById<RecyclerView>(R.id.recyclerView)
        // The list holds two child views for the single stored push; the click below goes to child
        // 1, which the test treats as the push row.
        awaitValue { pushes.childCount == 2 }
        pushes.getChildAt(1).performClick()
        // Opening the push writes a read record off the main thread; polling readDao until it is
        // non-empty lets MeActivity count it below.
        awaitValue("the read news stored") { runBlocking { NewsDatabase.getInstance(app).readDao().getAll() }.isNotEmpty() }

        val me = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        // The read count reads "1" once MeActivity has loaded the record the click above stored.
        awaitValue { me.findViewById<TextView>(R.id.count_read_tv).text.toString() == "1" }
        me.findViewById<View>(R.id.read_count_area).performClick()
        // nextStartedActivity pops the intent MeActivity recorded, so MeReadActivity is built with
        // exactly the extras its caller put in.
        val intent = shadowOf(me).nextStartedActivity
        val page = Robolectric.buildActivity(MeReadActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // titles idles the main looper before reading the rows, so each poll sees the latest
        // adapter contents.
        awaitValue { titles(list) == listOf("Storm warning") }

        // Cancelled, the history stays.
        page.findViewById<View>(R.id.iv_right).performClick()
        // The negative button is pressed first, and the title is checked right away without
        // waiting.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNegative).performClick()
        assertEquals(listOf("Storm warning"), titles(list))
        page.findViewById<View>(R.id.iv_right).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        // After the confirmed delete there must be zero titles but still one child view, so a view
        // without a title stays in the emptied list.
        awaitValue { titles(list).isEmpty() && list.childCount == 1 }
        // The confirmed delete must clear the stored read records too, not just the shown rows.
        assertTrue(runBlocking { NewsDatabase.getInstance(app).readDao().getAll() }.isEmpty())
    }

    /** The about page from the Me page: its version, both policy links, the privacy options form (EEA user); the logo opens no debug page in this release build. */
    @Test
    fun aboutPageShowsVersionLinksAndPrivacyOptions() {
        // Reflection nulls the SDK's static instance field so getInstance below builds a new one;
        // with ConsentManager, ActivityTracker and UserMessagingPlatform reset as well, consent
        // state from an earlier test cannot leak into this one.
        AmberAdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ConsentManager.instance = null
        ActivityTracker.initialized = false
        UserMessagingPlatform.reset()
        AmberAdSdk.getInstance()
        // Outside the EEA the privacy options row stays hidden.
        ConsentManager.instance.requestConsentInfoUpdate { null }
        // Built before the status is switched to REQUIRED, so this page reflects the first consent
        // update.
        val outside = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(View.GONE, outside.findViewById<View>(R.id.tvPrivacySetting).visibility)
        // With the status REQUIRED, the second update is the state the about page opened from the
        // Me page sees.
        UserMessagingPlatform.region = ConsentStatus.REQUIRED
        ConsentManager.instance.requestConsentInfoUpdate { null }

        val me = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        me.findViewById<View>(R.id.ll_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        // The version the page names is the installed package's.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // The expected text is formatted from the same string resource, so the check is on the
        // inserted version rather than the wording.
        assertEquals(about.getString(R.string.app_version, version), about.findViewById<TextView>(R.id.tv_app_version).text.toString())

        val policy = about.findViewById<TextView>(R.id.tv_privacy).text as Spanned
        val links = policy.getSpans(0, policy.length, ClickableSpan::class.java)
        // Clicking every ClickableSpan in the privacy text records one started activity per link.
        links.forEach { it.onClick(about.findViewById(R.id.tv_privacy)) }
        // Comparing sets of the two popped intents' data strings makes the order of the links
        // irrelevant; both URLs come from string resources.
        assertEquals(setOf(about.getString(R.string.url_privacy), about.getString(R.string.url_terms_of_use)),
            setOf(shadowOf(about).nextStartedActivity.dataString, shadowOf(about).nextStartedActivity.dataString))

        val options = about.findViewById<View>(R.id.tvPrivacySetting)
        assertEquals(View.VISIBLE, options.visibility)
        options.performClick()
        // formsShown counts the privacy options forms UserMessagingPlatform displayed; one click
        // must show one form.
        assertEquals(1, UserMessagingPlatform.formsShown)
        assertTrue(ConsentManager.hasConsent(app))

        // performClick returns false when no click listener is set, so the logo has none here, and
        // assertNull confirms nothing was started.
        assertFalse(about.findViewById<View>(R.id.ic_logo).performClick())
        assertNull(shadowOf(about).nextStartedActivity)
    }

    /** The debug page: a push button sends that push type's test notification; the interval is stored only within 0..120. */
    @Test
    fun debugPageSendsTestPushesAndSetsTheInterval() {
        // A local BackendServer is started and its URL put in the property NetManager reads; the
        // finally block stops it and clears the property even when an assertion fails.
        val server = BackendServer().start()
        System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        try {
            val page = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java)).setup().get()
            // Notifications off: only the toast, nothing is sent.
            shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
            page.findViewById<Button>(R.id.btnPushMorning).performClick()
            // The toast text is compared verbatim with the string the page shows when
            // notifications are not allowed.
            assertEquals("通知没开", ShadowToast.getTextOfLatestToast())
            val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // The sleep and idle give any background send time to post before the empty check, so
            // the check does not pass merely by coming too early.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(manager.allNotifications.isEmpty())

            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            page.findViewById<Button>(R.id.btnPushMorning).performClick()
            // awaitValue returns the first posted notification once there is one, failing with
            // this message otherwise.
            val posted = awaitValue("a test notification") { manager.allNotifications.firstOrNull() }
            // The delete intent's saved Intent carries the push extras, so push_type and scene are
            // read without firing it.
            val sent = shadowOf(posted.deleteIntent).savedIntent
            assertEquals("morning_news_push", sent.getStringExtra("push_type"))
            assertEquals("TEST", sent.getStringExtra("scene"))

            val input = page.findViewById<EditText>(R.id.etHotOpenAdInterval)
            input.setText("30")
            page.findViewById<Button>(R.id.btnHotOpenAdInterval).performClick()
            // 30 lies within 0..120, so it is stored in the cache.
            assertEquals(30, AppContainer2.getCache().hotOpenAdInterval)
            input.setText("121")
            page.findViewById<Button>(R.id.btnHotOpenAdInterval).performClick()
            // 121 is one above the bound, so the stored value stays 30.
            assertEquals(30, AppContainer2.getCache().hotOpenAdInterval)
        } finally {
            server.stop()
            System.clearProperty(NetManager.SERVER_PROPERTY)
        }
    }

    /**
     * Idles the main looper, then reads each child's title; children without
     * today_news_items_title are dropped by mapNotNull, which is why an emptied history yields an
     * empty list while one child remains.
     */
    private fun titles(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.today_news_items_title)?.text?.toString() }
    }
}
