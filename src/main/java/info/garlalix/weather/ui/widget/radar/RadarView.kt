package info.garlalix.weather.ui.widget.radar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.MultiDelegate
import info.garlalix.weather.ui.R

/**
 * The radar card: the radar's page ([webView]), a progress while it loads, and when every retry
 * failed a plain map area ([imageView]) under a notice ([overlayView]) whose tap loads it again.
 */
class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var webView: RadarWebView? = RadarWebView(context).apply { id = R.id._lib_web_radar_forecast_pre }
    val progressView: View? = ProgressBar(context)
    val imageView: ImageView? = ImageView(context).apply {
        id = R.id._lib_iv_radar_forecast_pre
        setBackgroundColor(Color.rgb(0xB0, 0xC4, 0xD8))
        visibility = View.GONE
    }
    val overlayView: View? = TextView(context).apply {
        id = R.id._lib_radar_status_tip_tv
        text = "${context.getString(R.string._lib_radar_load_fail_and_retry)}  ·  ${context.getString(R.string._lib_radar_retry)}"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
        gravity = Gravity.CENTER
        visibility = View.GONE
        setOnClickListener { webView?.let { it.retryCount = 0; it.loadRadar(it.loadParams, it.loadOptions, 1) } }
    }

    /** Told of the map shown or its loading hidden, after this view has done so. */
    var listener: app.core.RadarListener? = null

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        webView?.loadListener = MultiDelegate(this, 0)
    }
}
