package com.elteren.news.radar.ui.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.ActivityLifecycleTracker
import app.core.AppContainer2
import app.core.BookmarkNewsFragment
import app.core.ChannelType
import app.core.ChannelsFragment
import app.core.FeedListAdapter
import app.core.HomeFragment
import app.core.LoginSource
import app.core.MainPageSwitcher
import app.core.NewGuideAdCallback
import app.core.NewsBookmarkEntity
import app.core.NewsFragment
import app.core.RadarUtils
import app.core.SharedEventBus
import app.core.notForYou
import app.core.repository
import backend.BackendServer
import com.elteren.news.radar.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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

// A plain Application in place of App, whose start also runs its workers and the ad SDK, with MMKV, the base library and
// the locator set up as App sets them up, and WorkManager (the news database's open enqueues work).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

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

    /** Home: the server's categories as tabs; a tab's feed, its next page at the end; a news, the city and the search bar open their screens. */
    @Test
    fun homeFeedShowsACategoryAndItsNextPage() {
        val activity = start(Intent(app, MainActivity::class.java))
        val home = activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_home)) as HomeFragment
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor(activity) { tabs.tabCount == 4 }
        assertEquals(listOf("Recommend", "World", "Sports", "Tech"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        val list = waitFor(activity) { feedList(home, "1")?.takeIf { it.adapter!!.itemCount == 10 } }
        assertEquals("New rail link opens", rows(list).first())
        list.scrollToPosition(9)
        waitFor(activity) { (list.adapter as FeedListAdapter).rows.size == 11 }
        list.scrollToPosition(10)
        waitFor(activity) { rows(list).last() == "Museum reopens after repairs" }
        list.scrollToPosition(0)
        layout(activity)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.home.summary.SummaryActivity", summary.component!!.className)
        assertEquals(1004L, summary.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!.id)
        activity.findViewById<View>(R.id.tvLocation).performClick()
        val location = shadowOf(activity).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.location.EditLocationActivity", location.component!!.className)
        assertEquals(LoginSource.HOME.ordinal, location.getIntExtra("zipNews.referrer", -1))
        activity.findViewById<View>(R.id.layoutSearch).performClick()
        assertEquals("com.elteren.news.radar.ui.search.SearchAndHotNewsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Bookmarks: the stored bookmark shows and opens; edit mode removes it; back goes home, then leaves. */
    @Test
    fun bookmarksTabShowsOpensAndRemovesABookmark() {
        runBlocking {
            NewsDatabase.getInstance(app).bookmarkDao().insert(
                NewsBookmarkEntity(1002, "Floods close river crossings", null, "https://news.example/1002", null, null, 0, 3, 1719810000, 101, "Daily Globe", "", 1, 120, "")
            )
        }
        val activity = start(Intent(app, MainActivity::class.java))
        val home = activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_home))
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigationView)
        navigation.selectedItemId = R.id.page_bookmark
        val page = activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_bookmark)) as BookmarkNewsFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(activity) { rows(list, R.id.today_news_items_title) == listOf("Floods close river crossings") }
        assertTrue(home!!.isHidden)

        list.getChildAt(0).performClick()
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals(1002L, summary.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!.id)
        assertEquals("me", summary.getStringExtra("from"))

        page.requireView().findViewById<View>(R.id.iv_right).performClick()
        layout(activity)
        list.getChildAt(0).performClick()
        page.requireView().findViewById<View>(R.id.layoutDelete).performClick()
        waitFor(activity) { rows(list, R.id.today_news_items_title).isEmpty() }
        assertEquals(0, runBlocking { NewsDatabase.getInstance(app).bookmarkDao().getAll() }.size)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity) { navigation.selectedItemId == R.id.page_home }
        assertSame(home, activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_home)))
        assertTrue(!home.isHidden && page.isHidden)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** Channels: the types and a type's channels from the server; following one; the header's dialog; opening one. */
    @Test
    fun channelsTabListsFollowsAndOpensChannels() {
        runBlocking { AppContainer2.repository.login().getOrThrow() }
        val activity = start(Intent(app, MainActivity::class.java))
        activity.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.page_channels
        val page = activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_channels)) as ChannelsFragment
        val types = page.binding.rvTypes
        val channels = page.binding.rvChannels
        waitFor(activity) { rows(types, R.id.tvTitle) == listOf("Recommend", "World", "Sports", "Tech") }
        assertEquals(listOf("Daily Globe", "Byte Report"), rows(channels, R.id.tvTitle))

        types.getChildAt(2).performClick()
        waitFor(activity) { rows(channels, R.id.tvTitle) == listOf("Score Line") }
        assertEquals(listOf("Follow"), rows(channels, R.id.tvFollow))
        channels.getChildAt(0).findViewById<View>(R.id.tvFollow).performClick()
        waitFor(activity) { rows(channels, R.id.tvFollow) == listOf("Following") }
        assertEquals(listOf(102L), runBlocking { AppContainer2.repository.getUserInfo().getOrThrow().following_list })

        page.binding.ivRight.performClick()
        waitFor(activity) { ShadowDialog.getLatestDialog()?.isShowing == true }
        channels.getChildAt(0).performClick()
        val open = waitFor(activity) { shadowOf(activity).nextStartedActivity }
        assertEquals("com.elteren.news.radar.ui.follow.ChannelDetailActivity", open.component!!.className)
        assertEquals("Score Line", open.getBundleExtra("bundle")!!.getParcelable<info.garlalix.news.model.NewsSource>("data")!!.title)
    }

    /** The position extra (with the referrer that SharedFactory.startMainActivity adds) opens that tab. */
    @Test
    fun positionExtraOpensThatTab() {
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("zipNews.referrer", LoginSource.SPLASH.ordinal)
            .putExtra("position", 3)
        val activity = start(intent)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigationView)
        waitFor(activity) { navigation.selectedItemId == R.id.page_channels }
        assertTrue(activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_channels))!!.isVisible)
    }

    private fun start(intent: Intent): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        layout(activity)
        return activity
    }

    /**
     * The For You feed's items hear the app: a return from the icon while the app is open readies them, an ad
     * closed on another screen (the location guide's) lets them load in For You too.
     */
    @Test
    fun theForYouFeedHearsTheIconAndTheAdCloses() {
        // The sticky bus is one a process and keeps the last ad close of an earlier test: a fresh process has none.
        SharedEventBus.stickyFlows.clear()
        val tracker = ActivityLifecycleTracker()
        app.registerActivityLifecycleCallbacks(tracker)
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        try {
            val activity = controller.get()
            val home = activity.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_home)) as HomeFragment
            val feed = waitFor(activity) {
                home.childFragmentManager.fragments.filterIsInstance<NewsFragment>().firstOrNull { it.arguments?.getString("category_id") == ChannelType.ForYou.name }?.feedAdapter
            }
            layout(activity)
            assertFalse(feed.ready)
            RadarUtils.handleNotificationIntent(activity, Intent(), null, true, false)
            waitFor(activity) { feed.ready }
            assertFalse(feed.notForYou)
            NewGuideAdCallback(null, false).onAdClose()
            waitFor(activity) { feed.notForYou }
        } finally {
            // The tracker's counts are the process's: the activity ends, and the tracker goes.
            controller.pause().stop().destroy()
            app.unregisterActivityLifecycleCallbacks(tracker)
        }
    }

    /** Runs what is posted to the main thread, the screen's layout passes with it. */
    private fun layout(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The feed list of a category on the home tab, once its page exists. */
    private fun feedList(home: HomeFragment, category: String): RecyclerView? =
        home.childFragmentManager.fragments.filterIsInstance<NewsFragment>()
            .firstOrNull { it.arguments?.getString("category_id") == category }?.view?.findViewById(R.id.recyclerView)

    private fun rows(list: RecyclerView, id: Int = R.id.tvNewsTitle): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Lays out and idles until [done] gives a value (true or non-null): the news calls run on the IO dispatcher. */
    private fun <T> waitFor(activity: Activity, done: () -> T?): T = awaitValue(step = { layout(activity) }, done = done)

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
