package app.core

import info.garlalix.weather.ui.widget.radar.RadarWebView

/**
 * The radar page's body, handed back by RadarHtmlBridge (kind 29) and run on the view's thread:
 * the page has shown, so the loading views go, unless the load had failed for good (state 3),
 * which keeps the plain map.
 */
fun TaskRunnable2(kind: Int, htmlBody: String, webView: RadarWebView): Runnable = Runnable {
    synchronized(webView.stateLock) {
        if (webView.loadState == 3) return@Runnable
        webView.loadState = 2
    }
    (webView.loadListener as MultiDelegate?)?.hideLoading(webView.loadCount, htmlBody.isNotEmpty())
}
