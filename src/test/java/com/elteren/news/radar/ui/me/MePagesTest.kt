/*
 * Exercises the Me page and the pages it opens, namely notification settings, permissions and
 * widgets, plus the app_open report after a return from the background. Each test builds an
 * activity, clicks views and checks what Robolectric shadows record: started or stopped services
 * and activities, requested permissions, the UI mode, pinned widgets, or events sent through
 * StatisticalManager. WorkManager gets an executor that runs nothing, and the news database is
 * closed after every test. The private waitFor polls with main-looper idles because counts and red
 * dots arrive after database reads off the main thread.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.app.Application
import android.app.UiModeManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.ActivityLifecycleTracker
import app.core.AppContainer2
import app.core.NewsBookmarkEntity
import app.core.NewsPushEntity
import com.elteren.news.radar.R
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.ui.widget.CustomSwitchCompat
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.setUpAsApp
import testsupport.closeNewsDatabase

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MePagesTest {

    /**
     * Shared application context; permission grants and denials and started or stopped services
     * are recorded on its shadow.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
        // With an empty executor, enqueued work is accepted but never run.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build())
    }

    @After
    fun tearDown() {
        // Runs after every test, closing the database the test wrote into.
        closeNewsDatabase()
    }

    /** The Me page: the stored counts, the pushes' red dot, the night-mode switch applied and kept; its entries open their pages. */
    @Test
    fun mePageShowsCountsAndSwitchesNightMode() {
        // One bookmark is stored so the bookmark count can reach "1"; runBlocking makes the insert
        // finish before MeActivity is built.
        runBlocking {
            NewsDatabase.getInstance(app).bookmarkDao().insert(
                NewsBookmarkEntity(1002, "Floods close river crossings", null, "https://news.example/1002", null, null, 0, 3, 1719810000, 101, "Daily Globe", "", 1, 120, "")
            )
        }
        // This stored push is what the notify_red dot waits for below.
        runBlocking {
            NewsDatabase.getInstance(app).pushDao().insertAll(listOf(
                NewsPushEntity(1003, "Storm warning", null, "https://news.example/1003", null, null, 0, 0, 1719810000, 101, "Daily Globe", "", 0, "", "news", 1719810000, 1719810000, true)
            ))
        }
        val activity = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        val count = activity.findViewById<TextView>(R.id.count_bookmark_tv)
        // Polled because the count is filled after a database read, not during setup().
        waitFor { count.text.toString() == "1" }
        waitFor { activity.findViewById<View>(R.id.notify_red).visibility == View.VISIBLE }

        activity.findViewById<CheckBox>(R.id.day_night_check).performClick()
        val uiMode = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The shadow reports the night mode applied through UiModeManager, so this proves the
        // switch reached the system setting, not just the label.
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiMode).applicationNightMode)
        assertEquals(activity.getString(R.string.night_mode), activity.findViewById<TextView>(R.id.tv_day_night).text.toString())
        // A second click must go back to day mode, so the check proves a toggle rather than a
        // one-way switch.
        activity.findViewById<CheckBox>(R.id.day_night_check).performClick()
        assertEquals(UiModeManager.MODE_NIGHT_NO, shadowOf(uiMode).applicationNightMode)

        activity.findViewById<View>(R.id.my_widget).performClick()
        assertEquals(WidgetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The widget entry also sets clickedWidget in the cache and hides its red dot; both are
        // checked without waiting.
        assertTrue(AppContainer2.cache().clickedWidget)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ic_widget_red).visibility)
        activity.findViewById<View>(R.id.my_notification).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(NotificationSettingsActivity::class.java.name, settings.component!!.className)
        // The "from" extra must be "me"; the next test builds its intent with the same value.
        assertEquals("me", settings.getStringExtra("from"))
    }

    /** Notification settings: the resident switch is stored and starts or stops the resident service. */
    @Test
    fun residentSwitchStartsAndStopsTheService() {
        // The stored switch is set off first so the page opens unchecked whatever an earlier test
        // left in the cache.
        AppContainer2.cache().residentSwitch = false
        val intent = Intent(app, NotificationSettingsActivity::class.java).putExtra("from", "me")
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get()
        val switch = activity.findViewById<CustomSwitchCompat>(R.id.scResidentSwitch)
        assertFalse(switch.isChecked)

        switch.performClick()
        assertTrue(AppContainer2.cache().isResidentSwitch)
        // nextStartedService pops the service intent the click recorded; turning on must start
        // ResidentService and turning off must stop it.
        assertEquals(ResidentService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        switch.performClick()
        assertFalse(AppContainer2.cache().isResidentSwitch)
        assertEquals(ResidentService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    /** The permission page: each missing permission's button asks for it, and the row shows the answer. */
    @Test
    fun permissionPageAsksForEachPermission() {
        // The three permissions are denied first so both go buttons show; while location is
        // missing its ok icon is INVISIBLE, not GONE.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.location_go).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.iv_location_ok).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notification_go).visibility)

        activity.findViewById<View>(R.id.location_go).performClick()
        // lastRequestedPermission holds the request code and permissions of the click, passed back
        // unchanged below.
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The permissions are granted on the shadow before the callback, and an IntArray of zeros
        // is all PERMISSION_GRANTED (0), so the page receives a granted result.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_location_ok).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.location_go).visibility)
        // A precise location opens no guide.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className?.endsWith("LocationPermissionGuideActivity") == true })

        activity.findViewById<View>(R.id.notification_go).performClick()
        val notification = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), notification.requestedPermissions.toList())
        // A denied answer must leave the notification go button visible.
        activity.onRequestPermissionsResult(notification.requestCode, notification.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notification_go).visibility)
    }

    /** Back from the background, a page's restart reports the app's open (app_open, start_type recent) once. */
    @Test
    fun restartAfterBackgroundReportsAppOpen() {
        // A synchronized list, because the event may arrive from another thread while the test
        // reads the list.
        val opens = java.util.Collections.synchronizedList(ArrayList<String?>())
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                // Only app_open events are kept, storing their start_type; every other event is
                // ignored.
                if (eventName == "app_open") opens.add(params?.getString("start_type"))
            }
        })
        // Setup, pause and stop put the page in the background before the flag is set.
        val controller = Robolectric.buildActivity(WidgetActivity::class.java).setup().pause().stop()
        // Setting wasBackgrounded between stop and restart marks the return as one from the
        // background; the page must reset it, as checked at the end.
        ActivityLifecycleTracker.wasBackgrounded = true
        controller.restart().start().resume()
        // Advances the main looper 100 ms so delayed posts run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        waitFor { opens.isNotEmpty() }
        // One app_open with start_type recent and no more: a second report would make the list
        // longer.
        assertEquals(listOf("recent"), opens.toList())
        assertFalse(ActivityLifecycleTracker.wasBackgrounded)
    }

    /** The widget page: each add button asks the launcher to pin its widget (2x2 the weather's, 4x2 the news'). */
    @Test
    fun widgetPageAsksToPinEachWidget() {
        val activity = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        val manager = AppWidgetManager.getInstance(activity)
        // Pin support is switched on in the shadow before the clicks so the pin requests can
        // succeed.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        activity.findViewById<View>(R.id.layoutWidget_2x2).findViewById<View>(R.id.tvClickToAdd).performClick()
        // Counting widget ids per provider checks that each button pinned its own widget, one
        // each.
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, WeatherAppWidgetProvider::class.java)).size)
        activity.findViewById<View>(R.id.layoutWidget_4x2).findViewById<View>(R.id.tvClickToAdd).performClick()
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, NewsAppWidgetProvider::class.java)).size)
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms between tries, about three
     * seconds in all. A null or false result counts as not done; any other value is returned, so
     * waitFor serves both Boolean conditions and lookups.
     */
    private fun <T> waitFor(done: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        // Reached only after all 300 tries fail.
        throw AssertionError("timed out")
    }
}
