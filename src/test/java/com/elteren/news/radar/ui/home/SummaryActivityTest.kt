package com.elteren.news.radar.ui.home

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AddWidgetDialog
import app.core.AppContainer2
import app.core.FontSizeDialog
import app.core.RadarUtils
import app.core.ShareNewsDialog
import app.core.SharedFactory
import app.core.TrendingNewsDialog
import app.core.TrendingSource
import app.core.createNewsAction
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitValue
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

// A plain Application, set up as App sets it up (MMKV, the base library, the locator, WorkManager).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SummaryActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val news = News(1001L, "Leaders meet for climate talks", "Delegates from forty countries gather in Geneva.",
        "https://news.example/1001", null, null, 0, 12, 1719800000L, 101L, "Daily Globe", "", 340, "")

    @Before
    fun setUp() {
        setUpAsApp(app)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build())
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
    }

    /** The intent the app builds for a news click (SharedFactory.startSummaryActivity) opens the page. */
    private fun open(from: String = "home"): SummaryActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedFactory.startSummaryActivity(host, news, from, 24)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
    }

    private fun list(activity: SummaryActivity) = activity.binding.recyclerView as RecyclerView

    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    private fun <T> waitFor(done: () -> T?): T = awaitValue(step = { shadowOf(Looper.getMainLooper()).idle() }, done = done)

    /** The summary shows the news' title and summary, then its related news; a like counts and is sent; share opens its dialog; a bookmark is stored. */
    @Test
    fun summaryShowsTheNewsLikesAndBookmarksIt() {
        val activity = open()
        val list = list(activity)
        waitFor { texts(list, R.id.tvNewsTitle).isNotEmpty() }
        assertEquals("Leaders meet for climate talks", texts(list, R.id.tvNewsTitle).first())
        assertEquals("Delegates from forty countries gather in Geneva.", texts(list, R.id.tvNewsSummary).first())
        // Below the header, the tags and the like bar: the news of its category from the server.
        list.scrollToPosition(3)
        waitFor { "New rail link opens" in texts(list, R.id.tvNewsTitle) }

        val bar = activity.binding.interactionView as SummaryInteractiveView
        assertEquals("12", bar.getTvLike().text.toString())
        bar.findViewById<View>(R.id.viewLikeBg).performClick()
        waitFor { bar.getTvLike().text.toString() == "13" }
        val like = WorkManager.getInstance(app).getWorkInfosForUniqueWork("news_like1001").get()
        assertEquals(1, like.size)
        bar.findViewById<View>(R.id.viewShareBg).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ShareNewsDialog && ShadowDialog.getLatestDialog().isShowing)

        activity.findViewById<View>(R.id.ivBookmark).performClick()
        val stored = waitFor { runBlocking { NewsDatabase.getInstance(app).bookmarkDao().getAll() }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(1001L), stored.map { it.newsId })
    }

    /** The title bar's more button opens the news' popup; its report, typed and submitted, reaches the server as the news' feedback. */
    @Test
    fun moreButtonReportsTheNews() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val activity = open()
        waitFor { texts(list(activity), R.id.tvNewsTitle).isNotEmpty() }
        activity.findViewById<View>(R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rlOther).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = ShadowDialog.getLatestDialog()
        report.findViewById<AppCompatEditText>(R.id.etContent).setText("Wrong title")
        report.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { "1001: Wrong title" in server.feedback }
    }

    /** A second bookmark click removes the stored bookmark; the text size picked is stored and sizes the summary. */
    @Test
    fun bookmarkTogglesAndFontSizeApplies() {
        val activity = open()
        val list = list(activity)
        waitFor { texts(list, R.id.tvNewsSummary).isNotEmpty() }
        val dao = NewsDatabase.getInstance(app).bookmarkDao()
        activity.findViewById<View>(R.id.ivBookmark).performClick()
        waitFor { runBlocking { dao.getAll() }.isNotEmpty() }
        activity.findViewById<View>(R.id.ivBookmark).performClick()
        waitFor { runBlocking { dao.getAll() }.isEmpty() }

        activity.findViewById<View>(R.id.ivTextSize).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as FontSizeDialog).fontSizeViews[4].performClick()
        assertEquals(34f, AppContainer2.cache.fontSize)
        waitFor { list.getChildAt(0).findViewById<TextView>(R.id.tvNewsSummary).textSize == 34f }
    }

    /** While no news widget is placed, the page offers one; its add button asks the launcher to pin the news widget. */
    @Test
    fun thePageOffersTheNewsWidget() {
        val launcher = AppWidgetManager.getInstance(open())
        shadowOf(launcher).setRequestPinAppWidgetSupported(true)
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer is AddWidgetDialog && offer.isShowing)
        offer.findViewById<View>(R.id.tvAdd).performClick()
        assertEquals(1, launcher.getAppWidgetIds(ComponentName(app, NewsAppWidgetProvider::class.java)).size)
    }

    /**
     * The offer's time, stored by the dialog and read by the page under two names: within six hours of the first
     * offer a page offers nothing, after them once more, and then never again.
     */
    @Test
    fun theWidgetOfferComesOnceMoreAfterSixHours() {
        fun offers() = ShadowDialog.getShownDialogs().count { it is AddWidgetDialog }
        open()
        assertEquals(1, offers())
        open()
        assertEquals(1, offers())
        AppContainer2.getSettings().addNewsWidgetTime -= TimeUnit.HOURS.toMillis(6)
        open()
        assertEquals(2, offers())
        open()
        assertEquals(2, offers())
    }

    /** Back leaves the page and home opens the main page, each after the summary ad's turn; a page without a news closes at once. */
    @Test
    fun backAndHomeLeaveThePage() {
        val back = open()
        back.findViewById<View>(R.id.ivBack).performClick()
        waitFor { back.isFinishing }
        val systemBack = open()
        // Presses within 500 ms of the last one are ignored; the emulated clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        systemBack.onBackPressedDispatcher.onBackPressed()
        waitFor { systemBack.isFinishing }

        val home = open()
        home.findViewById<View>(R.id.ivHome).performClick()
        val main = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals("com.elteren.news.radar.ui.main.MainActivity", main.component!!.className)

        // A page finished in onCreate is destroyed without starting, as the system does.
        val empty = Robolectric.buildActivity(SummaryActivity::class.java, Intent(app, SummaryActivity::class.java)).create()
        assertTrue(empty.get().isFinishing)
        empty.destroy()
    }

    /** Scrolled down, the list shows the scroll-to-top button and the trending card; the button brings the list back to its first row and hides itself. */
    @Test
    fun scrollingShowsTheTrendingCardAndTheScrollTopButton() {
        val activity = open()
        val list = list(activity)
        waitFor { (list.adapter?.itemCount ?: 0) > 5 }
        val button = activity.binding.fbScrollTop as View
        list.scrollBy(0, 5000)
        waitFor { list.findViewHolderForAdapterPosition(0) == null }
        assertEquals(View.VISIBLE, button.visibility)
        // A drag that goes on down brings, after its delay, the card of the most read related news
        // (kept out of the list).
        list.scrollBy(0, -100)
        list.scrollBy(0, 50)
        activity.connectivityObserver.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val card = ShadowDialog.getLatestDialog()
        assertTrue(card is TrendingNewsDialog && card.isShowing)
        assertEquals("Election results due tonight", card.findViewById<TextView>(R.id.tvNews).text.toString())
        card.dismiss()
        button.performClick()
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, button.visibility)
    }

    /** Over the summary page (the overview), a tap on the trending card gives the summary ad its turn ("s_trending_click"), then opens the news. */
    @Test
    fun trendingCardTapFromTheOverviewTakesTheSummaryAdTurn() {
        val adTurns = Collections.synchronizedList(ArrayList<String?>())
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                if (eventName == "summary_ad_result") adTurns.add(params?.getString("from"))
            }
        })
        val activity = open()
        val card = RadarUtils.createNewsAction(activity, news, TrendingSource.OVERVIEW) as TrendingNewsDialog
        card.show()
        card.binding.root.performClick()
        val summary = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(SummaryActivity::class.java.name, summary.component!!.className)
        assertEquals(listOf("s_trending_click"), adTurns.toList())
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
