/*
 * Checks NotifyActivity's push list against rows written straight into the news database: order,
 * which push types show, opening a summary, clearing, and paging. Each test inserts pushes with
 * runBlocking before building the activity, then polls through a local waitFor that wraps
 * awaitValue and, on timeout, reports the item count and the visible titles. titles lays the list
 * out by hand before reading rows.
 */
package com.elteren.news.radar.ui.me.news

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.NewsPushEntity
import com.elteren.news.radar.R
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotifyActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build())
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
    }

    /** The stored pushes, newest first (the resident one left out); one opens its summary; clear all, confirmed, empties the list. */
    @Test
    fun listShowsStoredPushesAndClearAllEmptiesIt() {
        // The pushed times differ so the expected order is fixed: 1002 is newer than 1001, and the
        // resident push is newest but must not show.
        runBlocking {
            NewsDatabase.getInstance(app).pushDao().insertAll(listOf(
                push(1001, "Older storm news", "news", 1719800000000),
                push(1002, "Newest flood news", "news", 1719900000000),
                push(1003, "Resident headline", "resident", 1719950000000),
            ))
        }
        val activity = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Two titles mean the list has loaded with the resident push left out.
        waitFor(list) { titles(list).size == 2 }
        assertEquals(listOf("Newest flood news", "Older storm news"), titles(list))

        // Child 1 is the older news row; its click records the SummaryActivity intent popped next.
        list.getChildAt(1).performClick()
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.home.summary.SummaryActivity", summary.component!!.className)
        assertEquals("notify", summary.getStringExtra("from"))

        activity.findViewById<View>(R.id.iv_right).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        waitFor(list) { titles(list).isEmpty() }
        // Clearing must leave the resident push stored, so getByType still returns one resident
        // row.
        assertEquals(listOf("resident"), runBlocking { NewsDatabase.getInstance(app).pushDao().getByType("resident") }.map { it.pushType })
    }

    /** A page holds 20; scrolling to its end loads the rest. */
    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        runBlocking {
            // 25 pushes, each one second apart, give distinct times: a full page of 20 plus 5
            // more.
            NewsDatabase.getInstance(app).pushDao().insertAll((1..25).map { push(2000L + it, "News $it", "news", 1719800000000 + it * 1000L) })
        }
        val activity = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // 21 items for a first page of 20 rows means the adapter holds one extra item; loading the
        // last 5 raises it to 26.
        waitFor(list) { list.adapter!!.itemCount == 21 }
        // One large scroll reaches the list's end, which triggers the next page load.
        list.scrollBy(0, 100000)
        waitFor(list) { list.adapter!!.itemCount == 26 }
    }

    /**
     * The given time fills both time arguments, and the URL is built from the id.
     */
    private fun push(id: Long, title: String, type: String, pushedTime: Long) =
        NewsPushEntity(id, title, null, "https://news.example/$id", null, null, 0, 0, 1719810000, 101, "Daily Globe", "", 0, "", type, pushedTime, pushedTime, true)

    /** The shown rows' titles, the list laid out first (as LogcatActivityTest does: a frame may not come while the test waits). */
    private fun titles(list: RecyclerView): List<String> {
        // A fixed 1080 by 1920 measure and layout make the RecyclerView bind its rows even when no
        // frame comes while the test waits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvNewsTitle)?.text?.toString() }
    }

    /**
     * Rethrows awaitValue's timeout as an AssertionError that carries the adapter's item count and
     * the titles on screen.
     */
    private fun waitFor(list: RecyclerView, done: () -> Boolean) {
        try {
            awaitValue(done = done)
        } catch (e: AssertionError) {
            throw AssertionError("timed out with ${list.adapter!!.itemCount} items, titles ${titles(list)}")
        }
    }
}
