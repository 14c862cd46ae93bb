package info.garlalix.weather.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import app.core.RadarHtmlBridge
import info.garlalix.weather.ui.ui.radar.detail.RadarDetailActivity
import info.garlalix.weather.ui.widget.radar.RadarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The radar screen as a point's radar opens it: its page, the retries of a failing load, RainViewer's links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarDetailActivityTest {

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private val hostLookup = object : WebResourceError() {
        override fun getErrorCode() = -2
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun thePointsRadarLoadsRetriesTenTimesThenShowsTheMapAndOpensRainViewerOutside() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val intent = Intent(context, RadarDetailActivity::class.java).putExtra("lat", 51.5).putExtra("lng", -0.12)
        val activity = Robolectric.buildActivity(RadarDetailActivity::class.java, intent).setup().get()
        val radar = activity.findViewById<RadarView>(R.id.radar_detail)
        val web = radar.webView!!
        val page = "https://www.rainviewer.com/map.html?loc=51.5000,-0.1200,2&layer=radar&sm=1&sn=1"
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient

        // A load shows the progress until the page's body comes back through window.html_body.
        client.onPageStarted(web, page, null)
        assertEquals(View.VISIBLE, radar.progressView!!.visibility)
        client.onPageFinished(web, page)
        assertEquals("javascript:window.html_body.htmlBody(document.body.innerHTML);", shadowOf(web).lastLoadedUrl)
        RadarHtmlBridge(web).htmlBody("<div id=\"map\"></div>")
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, radar.progressView!!.visibility)
        assertEquals(2, web.loadState)

        // A failing load is tried ten times more, then the plain map and its notice show.
        repeat(10) {
            client.onReceivedError(web, request(page), hostLookup)
            assertEquals(page, shadowOf(web).lastLoadedUrl)
        }
        assertEquals(10, web.retryCount)
        client.onReceivedError(web, request(page), hostLookup)
        assertEquals(3, web.loadState)
        assertEquals(View.VISIBLE, radar.imageView!!.visibility)
        assertEquals(View.VISIBLE, radar.overlayView!!.visibility)

        // RainViewer's own link opens outside the app, and the radar loads again.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://www.rainviewer.com/?utm_source=map")))
        val open = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.rainviewer.com/?utm_source=map", open.action to open.dataString)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
    }
}
