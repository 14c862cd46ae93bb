package com.elteren.news.radar.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import kotlin.math.roundToInt

/**
 * The app's WebView (the article and short TV pages): JavaScript and DOM storage on, and
 * [textZoom] in the font sizes of FontSizeDialog (28 is the page's own size, 100%).
 */
@SuppressLint("SetJavaScriptEnabled")
class AppWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    var textZoom: Float
        get() = settings.textZoom * DEFAULT_FONT_SIZE / 100f
        set(value) {
            settings.textZoom = (value * 100f / DEFAULT_FONT_SIZE).roundToInt()
        }

    companion object {
        const val DEFAULT_FONT_SIZE = 28f
    }
}
