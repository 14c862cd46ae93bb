/*
 * Shows a full-screen radar map under a styled toolbar, centred on coordinates passed in the
 * launching intent. onCreate inflates the layout by hand and looks up the radar view and then the
 * toolbar. It builds the binding only when both exist; otherwise it throws and names the missing
 * id. The pause, resume and destroy callbacks forward to the radar view's webView through that
 * binding, so they rely on onCreate having assigned it.
 */
package info.garlalix.weather.ui.ui.radar.detail

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import app.core.ActivityRadarDetailBinding
import app.core.BaseActivity
import androidx.core.content.ContextCompat
import app.core.ViewLookup
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.widget.radar.RadarView

class RadarDetailActivity:BaseActivity() {

    private lateinit var binding: ActivityRadarDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is cast to LinearLayoutCompat below and becomes the
        // content view.
        val root = layoutInflater.inflate(R.layout._activity_radar_detail, null, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.radar_detail
        val radarView = ViewLookup.findChildViewById(missingId, root) as RadarView?
        if (radarView != null) {
            missingId = R.id.radar_toolbar
            val toolbar = ViewLookup.findChildViewById(missingId, root) as Toolbar?
            if (toolbar != null) {
                val content = root as LinearLayoutCompat
                this.binding = ActivityRadarDetailBinding(content, radarView, toolbar)

                setContentView(content)
                toolbar.title = getString(info.garlalix.weather.ui.R.string._radar)
                val colorPrimary = ContextCompat.getColor(this, info.garlalix.utils.R.color.color_primary)
                val whiteColor = ContextCompat.getColor(content.context, info.garlalix.weather.ui.R.color.white)
                content.setBackgroundColor(whiteColor)
                toolbar.setBackgroundColor(colorPrimary)
                toolbar.setTitleTextColor(whiteColor)
                toolbar.navigationIcon = ContextCompat.getDrawable(content.context, info.garlalix.weather.ui.R.drawable._ic_back_white)
                // BlendModeColorFilter needs API 29, so on older versions the overflow icon keeps
                // its default tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    toolbar.overflowIcon?.colorFilter= BlendModeColorFilter(whiteColor, BlendMode.SRC_ATOP)
                }

                setSupportActionBar(toolbar)

                // Fallback coordinates, used when the intent carries no lat or lng extra.
                var lat = intent.getDoubleExtra("lat", 31.34)
                var lng = intent.getDoubleExtra("lng", 121.29)

                radarView.webView?.setCenter(lat,lng,2)
                return
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that lookup.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        val radarView = binding.radarDetail as RadarView
        // The webView is destroyed first and then cleared, so the radar view no longer references
        // it.
        radarView.webView?.destroy()
        radarView.webView = null
    }

    override fun onPause() {
        super.onPause()
        (binding.radarDetail as RadarView).webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.radarDetail as RadarView).webView?.onResume()
    }

}
