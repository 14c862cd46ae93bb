package com.elteren.news.radar.ui.home

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.FontSizeDialog
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.renrafen.lib.config.GlobalConfig
import com.tencent.mmkv.MMKV
import info.garlalix.news.model.News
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
import org.robolectric.shadows.ShadowDialog

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val news = News(7L, "Rain tomorrow", null, "https://news.example/7", null, null, 0, 0, 0L, 3L, "Daily", "", 0, "n7")

    @Before
    fun setUp() {
        MMKV.initialize(app)
        GlobalConfig.getInstance().init(app)
        AppContainer2.application = app
        // A device with a WebView, as the page needs.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opened with an address (as the feed's post opens it), the page loads it; a text size is applied and kept for the next page. */
    @Test
    fun articleOpensItsLinkAndKeepsTheTextSize() {
        AppContainer2.cache.fontSize = 28f
        val intent = Intent(app, DetailActivity::class.java).setData(Uri.parse("https://news.example/7"))
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertEquals("https://news.example/7", shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals(28f, activity.binding.webView.textZoom)

        activity.binding.layoutTitleBar.ivTextSize.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as FontSizeDialog
        dialog.fontSizeViews[4].performClick()
        // The WebView keeps its zoom in whole percents of the page's size (28).
        assertEquals(34f, activity.binding.webView.textZoom, 0.2f)
        assertEquals(34f, AppContainer2.cache.fontSize)

        val next = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertEquals(34f, next.binding.webView.textZoom, 0.2f)
    }

    /** "More" → report → other: the typed report goes to the server as the news' feedback work. */
    @Test
    fun reportFromTheMorePopupSendsFeedback() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor { }.build())
        val intent = Intent(app, DetailActivity::class.java)
            .putExtra("extra_news", Bundle().apply { putParcelable("extra_news", news) })
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertEquals("https://news.example/7", shadowOf(activity.binding.webView).lastLoadedUrl)

        activity.binding.layoutTitleBar.ivMore.performClick()
        idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rlOther).performClick()
        idle()
        val report = ShadowDialog.getLatestDialog()
        val submit = report.findViewById<View>(R.id.btnSubmit)
        report.findViewById<AppCompatEditText>(R.id.etContent).setText("")
        assertFalse(submit.isEnabled)
        report.findViewById<AppCompatEditText>(R.id.etContent).setText("  Wrong title ")
        submit.performClick()
        idle()
        assertFalse(report.isShowing)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("news_feedback7").get()
        assertEquals(1, work.size)
        assertTrue("news_feedback" in work[0].tags)
    }
}
