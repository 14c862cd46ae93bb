/*
 * Serves two WebView screens, chosen by kind. For kind 0 the owner is a BindingHolder: a page
 * start shows its progress bar, and one success or failure analytics event is logged, keyed by the
 * activity's news id. For other kinds the owner is a RadarWebView: page starts are counted, its
 * load state is written under its lock, its listener is notified, and failed loads are retried up
 * to a limit. The owner and context are cast according to kind, so a mismatched pair throws
 * ClassCastException. For kind 0 the content view's tag is a once-only flag shared by the success
 * callback and both error callbacks.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.widget.AppWebView
import info.garlalix.weather.ui.widget.radar.RadarWebView

class MultiWebViewClient(
    val kind: Int, // 0: short TV page, otherwise: radar
    val context: Context,
    val owner: Any // the binding holder for short TV, the RadarWebView instance for radar
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> { super.onPageStarted(view, url, favicon); ((owner as BindingHolder).progressView as LinearProgressIndicator).visibility = View.VISIBLE }
            else -> {
                super.onPageStarted(view, url, favicon)
                (owner as RadarWebView).let {
                    // loadCount rises on every page start, including retries and re-loads
                    // triggered here, and its current value is passed to the listener.
                    it.loadCount++
                    synchronized(it.stateLock) { it.loadState = 1 }
                    (it.loadListener as MultiDelegate?)?.showLoad(it.loadCount)
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                val webView = (owner as BindingHolder).contentView as AppWebView
                // A null tag means no event has been logged for this view yet; setting it to true
                // stops any later success or failure event.
                if (webView.getTag() == null) {
                    Analytics2.get().logEvent(
                        "tv_url_load_success", Pair("short_id", (context as FreeShortTvActivity).newsId.toString())
                    )
                    webView.setTag(true)
                }
            }
            else -> {
                super.onPageFinished(view, url)
                // Sends the body's HTML to htmlBody on the page's html_body object, so it only has
                // an effect if such an object is exposed to the page.
                view?.loadUrl("javascript:window.html_body.htmlBody(document.body.innerHTML);")
            }
        }
    }

    /**
     * On newer API levels the WebResourceRequest overload below handles most errors; for kind 0
     * the shared tag check keeps the analytics event to a single log even if both overloads run.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (kind) {
            0 -> {
                val webView = (owner as BindingHolder).contentView as AppWebView
                if (webView.getTag() == null) {
                    Analytics2.get().logEvent(
                        "tv_url_load_fail", Pair("short_id", (context as FreeShortTvActivity).newsId.toString())
                    )
                    webView.setTag(true)
                }
                if (failingUrl != null || errorCode == -12) {
                    if (errorCode != -1 && errorCode != -2) {
                        if (failingUrl != null && failingUrl != view?.url && failingUrl != view?.getOriginalUrl()) {
                            // load failure
                        }
                    }
                }
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        when (kind) {
            0 -> {
                val webView = (owner as BindingHolder).contentView as AppWebView
                if (webView.getTag() == null) {
                    Analytics2.get().logEvent(
                        "tv_url_load_fail", Pair("short_id", (context as FreeShortTvActivity).newsId.toString())
                    )
                    webView.setTag(true)
                }
                val failingUrl = request.url.toString()
                if (request.isForMainFrame) {
                    var errorCode: Int = error.errorCode
                    if (errorCode != -1 && errorCode != -2) {
                        if (failingUrl != view?.url && failingUrl != view?.getOriginalUrl()) {
                            // load failure
                        }
                    }
                }
            }
            else -> {
                super.onReceivedError(view, request, error)
                // Errors with codes -8 or -1 trigger neither a retry nor the final failure state.
                if (error.errorCode != -8 && error.errorCode != -1) {
                    val radar = owner as RadarWebView
                    // retryCount is not reset here. From 0 it allows ten reloads: at 9 it becomes
                    // 10 and reloads once more, and the next error sees 10 and gives up.
                    if (radar.retryCount < 10) {
                        radar.retryCount++
                        radar.loadRadar(radar.loadParams, radar.loadOptions, 1)
                    } else {
                        // State 3 is written under the same lock that onPageStarted uses for state
                        // 1. The listener then gets the load count with showMap.
                        synchronized(radar.stateLock) { radar.loadState = 3 }
                        (radar.loadListener as MultiDelegate?)?.showMap(radar.loadCount)
                    }
                }
            }
        }
    }

    /**
     * Only kind 1 intercepts navigation here; kind 0 and any other kind use the default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (kind) {
            1 -> {
                // A link containing this address opens outside the WebView, and the radar page is
                // loaded again in its place.
                if (request?.url?.toString()?.isNotEmpty() == true && request!!.url.toString().contains("https://www.rainviewer.com/?")) {
                    val url = request.url.toString()
                    context?.let { ctx ->
                        try {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // NEW_TASK lets startActivity run even when context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Failures such as having no app to handle the link are caught and
                            // printed, and the radar reload still happens.
                            ctx.startActivity(intent)
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                    (owner as RadarWebView).loadRadar((owner as RadarWebView).loadParams, (owner as RadarWebView).loadOptions, 1)
                    // Returning true stops the WebView from opening the link itself.
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
