package info.garlalix.weather.ui.widget.radar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.core.MultiWebViewClient
import app.core.RadarHtmlBridge
import java.util.Locale

/**
 * The radar's web page: RainViewer's embedded map centred on a point. Its client
 * (MultiWebViewClient kind 1) counts the loads, retries a failed load up to ten times and opens
 * RainViewer's own links outside the app; the page's body comes back through [RadarHtmlBridge]
 * (`window.html_body`). The load state (0 none, 1 loading, 2 shown, 3 failed) is guarded by
 * [stateLock] and told to [loadListener].
 */
@SuppressLint("SetJavaScriptEnabled")
class RadarWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    val stateLock = Any()
    var loadState = 0
    var loadCount = 0
    var retryCount = 0

    /** The centre (a latitude/longitude pair) and the zoom of the last load. */
    var loadParams: Pair<Double, Double>? = null
    var loadOptions: Int = 2

    /** The listener of the loads: a MultiDelegate over the RadarView that holds this page. */
    var loadListener: Any? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(RadarHtmlBridge(this), "html_body")
        webViewClient = MultiWebViewClient(1, context, this)
    }

    /** Centres the radar on a point at a zoom level: a new load with its retries counted afresh. */
    fun setCenter(lat: Double, lng: Double, zoom: Int) {
        retryCount = 0
        loadRadar(lat to lng, zoom, 0)
    }

    /** Loads the map for [params] at zoom [options]; [reload] is 1 when the client retries. */
    fun loadRadar(params: Pair<Double, Double>?, options: Int, @Suppress("UNUSED_PARAMETER") reload: Int) {
        val center = params ?: return
        loadParams = center
        loadOptions = options
        loadUrl(radarUrl(center.first, center.second, options))
    }

    companion object {
        /** RainViewer's embeddable map with its radar layer, centred on the point. */
        @JvmStatic
        fun radarUrl(lat: Double, lng: Double, zoom: Int): String =
            String.format(Locale.US, "https://www.rainviewer.com/map.html?loc=%.4f,%.4f,%d&layer=radar&sm=1&sn=1", lat, lng, zoom)
    }
}
