package com.elteren.news.radar.ui.home

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.ShortTvLauncher
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.widget.AppWebView
import com.google.android.material.progressindicator.LinearProgressIndicator
import info.garlalix.news.model.News
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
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
class FreeShortTvTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
        // A device with a WebView, as the page needs.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    @After
    fun tearDown() {
        closeNewsDatabase()
    }

    /** A short TV push opens the page of its link, with the progress bar while it loads; back leaves. */
    @Test
    fun shortTvLoadsItsLinkAndBackLeaves() {
        val news = News(42L, "Clip", null, "https://tv.example/clip/42", null, null, 0, 0, 0L, 1L, "TV", "", 0, "v42")
        ShortTvLauncher.start(app, news, "push")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FreeShortTvActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(FreeShortTvActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.findViewById<AppWebView>(R.id.webView)
        assertEquals("https://tv.example/clip/42", shadowOf(webView).lastLoadedUrl)
        assertEquals(42L, activity.newsId)

        val bar = activity.findViewById<LinearProgressIndicator>(R.id.progressBar)
        webView.webChromeClient!!.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, bar.visibility)
        webView.webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.GONE, bar.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
