/*
 * Opens a news link in a full-screen web view. onCreate closes the page early when the device has
 * no WebView or the cookie manager cannot be obtained. It then takes the URL from the intent's
 * news item or from its "link" extra and inflates the layout. It looks up the progress bar and web
 * view, logs the open and loads the URL. Back presses walk the web view's history before closing
 * the page.
 */
package com.elteren.news.radar.ui.home.short_tv

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import app.core.AppContainer2
import app.core.OnboardingUtils
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.MultiWebViewClient
import app.core.ProgressWebChromeClient
import app.core.webView
import app.core.ViewLookup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.AppWebView

class FreeShortTvActivity : BaseNewsActivity() {

    val openedAt = System.currentTimeMillis()
    private lateinit var binding: BindingHolder
    /**
     * Stays empty when the intent has neither a news item nor a "link" extra, and that empty
     * string is what gets loaded.
     */
    private var url = ""
    /**
     * Is 0 unless the news item has a positive id, so an id of -5 is reported as "0" in the
     * "short_id" analytics field.
     */
    var newsId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen flag is set on the window before the base class runs and before any
        // content view is attached.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // Without the WebView feature the layout's web view cannot work, so the page closes before
        // inflating anything.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            finish()
            return
        }
        // Obtaining the cookie manager is a probe of the WebView provider; if it throws, the page
        // closes instead of failing at inflation.
        try {
            CookieManager.getInstance()
        } catch (ignored: Exception) {
            finish()
            return
        }
        val newsItem = OnboardingUtils.getNewsFromIntent(intent)
        if (newsItem != null) {
            url = newsItem.link
            newsId = if (newsItem.id > 0) newsItem.id else 0
        } else {
            url = intent.getStringExtra("link") ?: ""
        }

        val root = layoutInflater.inflate(R.layout.activity_free_short_tv, null, false)
        // missingId always holds the id currently being looked up, so the exception at the end
        // names the first view that was absent.
        var missingId = R.id.progressBar
        val progressIndicator = ViewLookup.findChildViewById(missingId, root) as LinearProgressIndicator?
        if (progressIndicator != null) {
            missingId = R.id.webView
            val appWebView = ViewLookup.findChildViewById(missingId, root) as AppWebView?
            if (appWebView != null) {
                val layout = root as FrameLayout
                binding = BindingHolder(layout, progressIndicator, appWebView, 0)
                setContentView(layout)

                val launchFrom = intent.getStringExtra("from") ?: ""
                AppContainer2.analytics().trackEvent(
                    "open_short_tv_url",
                    "from" to launchFrom,
                    "short_id" to newsId.toString()
                )

                // The callback is added after the binding is assigned, because it reads
                // binding.webView each time back is pressed.
                onBackPressedDispatcher.addCallback {
                    val webView = binding.webView as AppWebView
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }

                val webView = binding.webView as AppWebView
                webView.loadUrl(url)
                val webClient = MultiWebViewClient(0, this, binding)
                webView.webViewClient = webClient
                webView.webChromeClient = ProgressWebChromeClient(binding, 1)
                return
            }
        }
        // This is reached only when one of the two lookups returned null; every successful path
        // returns above.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }
}
