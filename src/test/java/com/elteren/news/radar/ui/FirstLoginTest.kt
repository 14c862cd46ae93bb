package com.elteren.news.radar.ui

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppContainer2
import app.core.LoginSource
import app.core.Navigator
import app.core.referrer
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstLoginTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        GlobalConfig.getInstance().init(app)
        AppContainer2.application = app
        server = BackendServer().start()
        System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetManager.SERVER_PROPERTY)
    }

    /** The login fails while the server is down: the error shows with Retry; a retry once it is up opens the main screen with the incoming intent. */
    @Test
    fun retryAfterAFailedLoginGoesOnToMain() {
        server.failing = true
        val intent = Intent(ApplicationProvider.getApplicationContext(), FirstLoginActivity::class.java)
            .referrer(LoginSource.SPLASH).putExtra("newsId", "1001")
        val activity = Robolectric.buildActivity(FirstLoginActivity::class.java, intent).setup().get()
        val retry = activity.findViewById<TextView>(R.id.login_retry)
        waitUntil { retry.isEnabled }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_error_group).visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(AppContainer2.getLibRuntime().runtimeData)

        server.failing = false
        retry.performClick()
        waitUntil { activity.isFinishing }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(Navigator.MAIN_ACTIVITY, main.component?.className)
        assertEquals("1001", main.getStringExtra("newsId"))
        assertEquals(LoginSource.SPLASH.ordinal, main.getIntExtra("zipNews.referrer", -1))
        // The signed-in user is kept, so a later start skips the first login.
        assertNotNull(AppContainer2.getLibRuntime().runtimeData)
        assertTrue(server.requests.count { it == "/api/v1/user/login" } >= 2)
    }

    private fun waitUntil(done: () -> Boolean) {
        awaitValue("timed out", done = done)
    }
}
