package com.facebook.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's web view client of the article page (kind 2, DetailActivity's binding as [owner]):
 * http(s) links open in the same web view; other schemes (intent:, market:, mail) are not loaded.
 */
class Z(val owner: Any, val kind: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return scheme != "http" && scheme != "https"
    }
}
