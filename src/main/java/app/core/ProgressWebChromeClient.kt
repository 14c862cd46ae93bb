package app.core

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * A page's loading progress on its progress bar (kind 1: short TV's BindingHolder, whose
 * progressView is a LinearProgressIndicator); the bar goes once the page has loaded.
 */
class ProgressWebChromeClient(val binding: BindingHolder, val kind: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val bar = binding.progressView as LinearProgressIndicator
        bar.progress = newProgress
        bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
