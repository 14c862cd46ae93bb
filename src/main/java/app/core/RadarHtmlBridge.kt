/*
 * Receives the page's HTML body from JavaScript and posts it as a task to the web view, so the
 * work runs on its UI thread.
 */
package app.core

import android.webkit.JavascriptInterface
import info.garlalix.weather.ui.widget.radar.RadarWebView

class RadarHtmlBridge(val webView: RadarWebView) {
    @JavascriptInterface
    fun htmlBody(htmlBody: String) {
        webView.post(TaskRunnable2(29, htmlBody, webView))
    }
}
