package com.elteren.news.radar.ui.search

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.HotNewsFragment
import app.core.MoreActionPopup
import app.core.NewsItemUiState
import app.core.NewsListAdapter
import app.core.NewsResultFragment2
import app.core.SearchHistoryFragment
import app.core.TabsFragment
import app.core.loadMore
import app.core.newsState
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.runBlocking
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
import testsupport.awaitValue
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

// A plain Application in place of App (whose start also runs its workers and the ad SDK), set up as App sets up MMKV, the base library,
// the locator and WorkManager.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchAndHotNewsActivityTest {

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

    /**
     * Outside English the screen opens on the history. A search lists the server's matching news in the
     * user's language (a long click opens a news' menu) and stores the keyword; a second search heads the history; the delete button clears it; an
     * empty search stays on the page; the clear button empties the field and goes back to the history.
     */
    @Test
    fun searchListsMatchingNewsAndKeepsTheHistory() {
        AppContainer2.settings().languageCode = "es"
        val activity = start(Intent(app, SearchAndHotNewsActivity::class.java))
        val field = activity.findViewById<SearchCleanableEditText>(R.id.search_edit_text)
        assertTrue(activity.currentFragment is SearchHistoryFragment)

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        layout(activity)
        assertTrue(activity.currentFragment is SearchHistoryFragment)

        search(activity, field, "calor")
        val list = resultList(activity)
        waitFor(activity) { rows(list) == listOf("Ola de calor en el sur") }
        list.getChildAt(0).performClick()
        assertEquals(2001L, shadowOf(activity).nextStartedActivity.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!.id)
        list.getChildAt(0).performLongClick()
        assertTrue((shadowOf(app).latestPopupWindow as MoreActionPopup).isShowing)

        tapClear(activity, field)
        assertEquals("", field.text.toString())
        val history = activity.supportFragmentManager.findFragmentByTag(SearchHistoryFragment.TAG) as SearchHistoryFragment
        assertTrue(activity.currentFragment === history)
        waitFor(activity) { chips(history) == listOf("calor") }

        search(activity, field, "tren")
        waitFor(activity) { rows(resultList(activity)) == listOf("Nuevo tren a la costa") }
        tapClear(activity, field)
        waitFor(activity) { chips(history) == listOf("tren", "calor") }
        assertEquals(listOf("tren", "calor"), runBlocking { NewsDatabase.getInstance(app).searchHistoryDao().getRecent() })

        history.requireView().findViewById<View>(R.id.news_search_history_delete).performClick()
        waitFor(activity) { chips(history).isEmpty() }
        waitFor(activity) { runBlocking { NewsDatabase.getInstance(app).searchHistoryDao().getRecent() }.isEmpty() }

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    /** In English the screen opens on the hot news: the server's ten most read; "show more" opens today's. */
    @Test
    fun hotNewsPageListsTheMostReadNews() {
        AppContainer2.settings().languageCode = "en"
        val activity = start(Intent(app, SearchAndHotNewsActivity::class.java))
        val page = activity.currentFragment as HotNewsFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(activity) { page.adapter.itemCount == 10 && list.childCount > 0 }
        assertEquals(listOf("Late goal wins the cup final", "Chip maker unveils faster phone chip"), rows(list, R.id.hot_news_items_title).take(2))
        page.requireView().findViewById<View>(R.id.hot_news_show_more).performClick()
        assertEquals(TodayHotNewsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A search matching more than a page lists the next page after the first, in the server's order (newest first). */
    @Test
    fun loadingMoreResultsAppendsTheNextPage() {
        AppContainer2.settings().languageCode = "en"
        val activity = start(Intent(app, SearchAndHotNewsActivity::class.java))
        search(activity, activity.findViewById(R.id.search_edit_text), "the")
        val list = resultList(activity)
        val ids = { (list.adapter as NewsListAdapter).items.map { (it as NewsItemUiState).newsState.id } }
        waitFor(activity) { ids().size == 10 }
        // The paging call of the list's bottom edge (UiActionHandler kind 22).
        list.findFragment<NewsResultFragment2>().listViewModel.loadMore(true)
        waitFor(activity) { ids().size == 14 }
        assertEquals(listOf(1004L, 1010L, 1003L, 1006L, 1008L, 1005L, 1001L, 1017L, 1016L, 1015L, 1014L, 1013L, 1012L, 1011L), ids())
    }

    /** After a recreation (a dark mode switch) focusing the field hides the restored hot news page: only the history shows. */
    @Test
    fun afterRecreationOnlyOnePageShows() {
        AppContainer2.settings().languageCode = "en"
        val activity = Robolectric.buildActivity(SearchAndHotNewsActivity::class.java, Intent(app, SearchAndHotNewsActivity::class.java))
            .setup().recreate().get()
        activity.findViewById<SearchCleanableEditText>(R.id.search_edit_text).requestFocus()
        layout(activity)
        assertEquals(listOf(SearchHistoryFragment.TAG),
            activity.supportFragmentManager.fragments.filter { it.id == R.id.search_fragment_container && !it.isHidden }.map { it.tag })
    }

    /** Today's hot news lists the server's hot news, most read first; a row opens its summary. */
    @Test
    fun todayHotNewsListsTheServersHotNews() {
        val activity = Robolectric.buildActivity(TodayHotNewsActivity::class.java, Intent(app, TodayHotNewsActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.news_content_rl)
        waitFor(activity) { activity.adapter.itemCount == 17 && list.childCount > 0 }
        assertEquals(app.getString(R.string.today_hot_news), activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(listOf("Late goal wins the cup final", "Chip maker unveils faster phone chip", "Election results due tonight"),
            rows(list, R.id.today_news_items_title).take(3))
        list.getChildAt(0).performClick()
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals(1005L, summary.getBundleExtra("extra_news")!!.getParcelable<News>("extra_news")!!.id)
        assertEquals("today_hot", summary.getStringExtra("from"))
    }

    private fun search(activity: SearchAndHotNewsActivity, field: SearchCleanableEditText, keyword: String) {
        field.requestFocus()
        field.setText(keyword)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor(activity) { activity.currentFragment is TabsFragment }
        assertEquals(keyword, field.text.toString())
    }

    /** A tap on the field's end, where the clear icon is. */
    private fun tapClear(activity: Activity, field: SearchCleanableEditText) {
        val time = SystemClock.uptimeMillis()
        val x = field.width - field.paddingEnd - 1f
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 5f, 0))
        layout(activity)
    }

    private fun resultList(activity: SearchAndHotNewsActivity): RecyclerView =
        waitFor(activity) { (activity.currentFragment as TabsFragment).view?.findViewById<RecyclerView>(R.id.recyclerView) }

    private fun chips(history: SearchHistoryFragment): List<String> {
        val group = history.requireView().findViewById<FlowTextViewGroup>(R.id.search_history_container)
        return (0 until group.childCount).map { group.getChildAt(it) as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun start(intent: Intent): SearchAndHotNewsActivity {
        val activity = Robolectric.buildActivity(SearchAndHotNewsActivity::class.java, intent).setup().get()
        layout(activity)
        return activity
    }

    private fun layout(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
    }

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
