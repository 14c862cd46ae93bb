/*
 * Robolectric tests of CheckBackActivity by its type extra. With "notification", it opens the
 * app's notification settings; it starts nothing while the permission stays denied, and once the
 * permission is granted it starts itself again without the type, and that new instance finishes at
 * once. With "fsi", it starts the full-screen-intent settings page for a result, and then
 * GuideOpenActivity carrying the same type.
 */
package com.elteren.news.radar.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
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
import testsupport.setUpAsApp

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckBackTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Each test starts from the app-like setup done by this helper.
        setUpAsApp(app)
    }

    /** type notification: the app's notification settings open; once notifications are allowed the page comes back and closes. */
    @Test
    fun notificationTypeOpensTheSettingsAndComesBackOnTheGrant() {
        // Denied first, so the page has a grant to wait for.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, CheckBackActivity::class.java).putExtra("type", "notification")
        val activity = Robolectric.buildActivity(CheckBackActivity::class.java, intent).setup().get()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Two seconds pass with no grant and nothing new is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(CheckBackActivity::class.java.name, back.component!!.className)
        // The relaunch carries no type, so it is not treated as a new settings request.
        assertFalse(back.hasExtra("type"))

        // Built from the relaunch intent, this instance finishes as soon as it is set up.
        val again = Robolectric.buildActivity(CheckBackActivity::class.java, back).setup().get()
        assertTrue(again.isFinishing)
    }

    /** type fsi: after the system page, the hint page opens over it. */
    @Test
    fun fsiTypeShowsTheGuideOverTheSettings() {
        val intent = Intent(app, CheckBackActivity::class.java).putExtra("type", "fsi")
        val activity = Robolectric.buildActivity(CheckBackActivity::class.java, intent).setup().get()
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Started intents are taken off the queue until the guide's appears; first throws if the
        // queue empties without one.
        val guide = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == GuideOpenActivity::class.java.name }
        assertEquals("fsi", guide.getStringExtra("type"))
        // Setting the guide up with that intent checks that it can be created with it.
        Robolectric.buildActivity(GuideOpenActivity::class.java, guide).setup()
    }
}
