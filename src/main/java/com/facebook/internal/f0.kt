package com.facebook.internal

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * The ad SDK's own WebView of flow (house) web ads under a shrunk name (not Facebook's SDK), with
 * JavaScript on, as an ad page needs.
 */
@SuppressLint("SetJavaScriptEnabled")
class f0(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
    }
}
