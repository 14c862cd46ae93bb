/*
 * Robolectric tests of the home-tab interests picker, the channel page with its follow button, the
 * followed-channels list and the Me page's follow count, all run against one local BackendServer
 * per class. The server's base URL is put under NetManager.SERVER_PROPERTY before the first test
 * and cleared after the last. Each test sets up the plain Application, pins the language to
 * English, installs a WorkManager with synchronous executors and logs in before opening any
 * screen. Tests click through real activities, then poll with waitFor until lists or counts
 * settle, and check the result in the database or the repository's user info.
 */
package com.elteren.news.radar.ui.follow

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.getSource
import app.core.network
import app.core.MainPageSwitcher
import app.core.repository
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.MeActivity
import com.google.android.material.tabs.TabLayout
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

// A plain Application in place of App (whose start also runs its workers and the ad SDK), set up as App sets up MMKV, the base library,
// the locator and WorkManager (running its work).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelsAndInterestsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        // SynchronousExecutor runs each task on the calling thread, so queued work finishes inside
        // the call that enqueues it rather than on a background pool.
        val config = Configuration.Builder().setTaskExecutor(SynchronousExecutor()).setExecutor(SynchronousExecutor())
        WorkManagerTestInitHelper.initializeTestWorkManager(app, config.build())
        // getOrThrow turns a failed login result into an exception, so setUp fails before any
        // screen opens.
        runBlocking { AppContainer2.repository.login().getOrThrow() }
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
    }

    /** From the home tab: the server's categories, all picked; dropping one and leaving saves it, and the home tabs follow. */
    @Test
    fun savingInterestsChangesTheHomeTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Four tabs means Recommend plus the server's three categories (World, Sports, Tech), so
        // the categories have loaded.
        waitFor(main) { tabs.tabCount == 4 }
        // The home page fragment is found by the tag MainPageSwitcher gives it; the !! fails the
        // test if that page is not attached.
        main.supportFragmentManager.findFragmentByTag(MainPageSwitcher.tagOf(R.id.page_home))!!
            .requireView().findViewById<View>(R.id.ivInterests).performClick()
        // The click only records the intent in the shadow; the interests activity is built by hand
        // from that intent.
        val intent = shadowOf(main).nextStartedActivity
        val controller = Robolectric.buildActivity(InterestsManagerActivity::class.java, intent).setup()
        val interests = controller.get()
        val list = interests.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(interests) { chips(list) == listOf("World" to true, "Sports" to true, "Tech" to true) }

        // Child 1 is the Sports chip; one click clears its selected state.
        list.getChildAt(1).performClick()
        waitFor(interests) { chips(list) == listOf("World" to true, "Sports" to false, "Tech" to true) }
        interests.findViewById<View>(R.id.iv_back).performClick()
        // The whole lifecycle is run so that anything the screen does on leaving happens before
        // the checks.
        controller.pause().stop().destroy()
        awaitWork(main)

        // Ids 1 and 3 (World and Tech) remain and Sports is gone; sorting makes the check
        // independent of storage order.
        assertEquals(listOf("1", "3"), runBlocking { NewsDatabase.getInstance(app).categoryDao().getAll() }.map { it.id }.sorted())
        waitFor(main) { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == listOf("Recommend", "World", "Tech") }
    }

    /**
     * A channel's page: its header and news from the server; following it there lists it among the
     * followed channels, which open it; unfollowing there removes it.
     */
    @Test
    fun followingAChannelListsItAndUnfollowingRemovesIt() {
        // The !! fails the test if the server has no source 101.
        val source = runBlocking { AppContainer2.network.getSource(101) }!!
        val bundle = Bundle().apply {
            putParcelable("data", source)
            putString("from", "channels")
        }
        val detail = Robolectric.buildActivity(ChannelDetailActivity::class.java, Intent(app, ChannelDetailActivity::class.java).putExtra("bundle", bundle)).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Two title rows show that the server's news has arrived after the header.
        waitFor(detail) { rows(list, R.id.tvNewsTitle).size >= 2 }
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals(listOf("New rail link opens", "Floods close river crossings"), rows(list, R.id.tvNewsTitle).take(2))
        assertEquals("Daily Globe", detail.findViewById<Toolbar>(R.id.titleBar).title)
        // Only the header row has tvTitle, so zipping titles with follow labels yields exactly one
        // pair.
        assertEquals(listOf("Daily Globe" to "Follow"), rows(list, R.id.tvTitle).zip(rows(list, R.id.tvFollow)))
        list.getChildAt(0).findViewById<View>(R.id.tvFollow).performClick()
        waitFor(detail) { rows(list, R.id.tvFollow) == listOf("Following") }
        // The follow is checked in the repository's user info as well as on screen.
        assertEquals(listOf(101L), runBlocking { AppContainer2.repository.getUserInfo().getOrThrow().following_list })

        val following = Robolectric.buildActivity(FollowingActivity::class.java, Intent(app, FollowingActivity::class.java).putExtra("from", "me")).setup().get()
        val followed = following.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(following) { rows(followed, R.id.tvTitle) == listOf("Daily Globe") }
        followed.getChildAt(0).performClick()
        val open = shadowOf(following).nextStartedActivity
        assertEquals(ChannelDetailActivity::class.java.name, open.component!!.className)
        // The opened intent carries the source in the same nested-bundle shape this test used to
        // open the channel page.
        assertEquals(101L, open.getBundleExtra("bundle")!!.getParcelable<NewsSource>("data")!!.id)

        // Unfollowing from the list row must also empty the repository's following list.
        followed.getChildAt(0).findViewById<View>(R.id.tvFollow).performClick()
        waitFor(following) { rows(followed, R.id.tvTitle).isEmpty() }
        assertEquals(emptyList<Long>(), runBlocking { AppContainer2.repository.getUserInfo().getOrThrow().following_list })
    }

    /** The Me page counts the user's followed channels, not the stored sources: two followed, then one unfollowed. */
    @Test
    fun meFollowCountMovesWithFollows() {
        runBlocking {
            // Sources are stored first, so a count of 2 shows that the page counts follows rather
            // than stored sources.
            AppContainer2.network.checkUpdateSource(0)
            AppContainer2.network.setChannelFollow(101, true)
            AppContainer2.network.setChannelFollow(102, true)
        }
        val me = Robolectric.buildActivity(MeActivity::class.java).setup()
        val count = me.get().findViewById<TextView>(R.id.count_follow_tv)
        waitFor(me.get()) { count.text.toString() == "2" }
        // The page is stopped, the follow is dropped on the server and the page is brought back,
        // so the count must be read again on return: 2 becomes 1.
        me.pause().stop()
        runBlocking { AppContainer2.network.setChannelFollow(101, false) }
        me.restart().start().resume()
        waitFor(me.get()) { count.text.toString() == "1" }
    }

    /**
     * rows reads only laid-out children and skips any child without the view, so off-screen rows
     * never appear.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * chips casts each child to TextView and fails on any row of another view type.
     */
    private fun chips(list: RecyclerView): List<Pair<String, Boolean>> =
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.map { it.text.toString() to it.isSelected }

    private fun awaitWork(activity: Activity) {
        // Work counts as pending in these three states; finished, failed or cancelled work does
        // not keep awaitWork waiting.
        val pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        waitFor(activity) { WorkManager.getInstance(app).getWorkInfos(pending).get().isEmpty() }
    }

    /** Lays out and idles until [done] gives a value (true or non-null): the news calls run on the IO dispatcher. */
    private fun <T> waitFor(activity: Activity, done: () -> T?): T = awaitValue(done = done)

    companion object {
        // One server instance is shared by every test in the class.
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
            // The property is cleared after the server stops so that later test classes do not
            // reach a dead address.
            server.stop()
            System.clearProperty(NetManager.SERVER_PROPERTY)
        }
    }
}
