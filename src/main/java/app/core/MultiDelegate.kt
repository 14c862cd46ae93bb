package app.core

import android.view.View
import info.garlalix.weather.ui.widget.radar.RadarView

/**
 * A holder whose role is chosen by [kind]. Kind 25 is App's start-up registry: the steps, kept in
 * the order they are added. Kind 0 is the load listener of a radar page, over its [RadarView]
 * ([target]): the progress while a load runs, the page once it shows, the plain map when it failed.
 */
class MultiDelegate(val kind: Int) {
    val startups: MutableSet<AppStartup> = LinkedHashSet()

    var target: Any? = null

    constructor(target: Any, kind: Int) : this(kind) {
        this.target = target
    }

    fun showLoad(count: Int) {
        val radar = target as RadarView
        radar.progressView?.visibility = View.VISIBLE
        radar.overlayView?.visibility = View.GONE
    }

    fun showMap(count: Int) {
        val radar = target as RadarView
        radar.progressView?.visibility = View.GONE
        radar.imageView?.visibility = View.VISIBLE
        radar.overlayView?.visibility = View.VISIBLE
    }

    fun hideLoading(count: Int, shown: Boolean) {
        val radar = target as RadarView
        radar.overlayView?.visibility = View.GONE
        radar.progressView?.visibility = View.GONE
        radar.imageView?.visibility = View.GONE
    }

    fun addStartup(startup: AppStartup) {
        startups.add(startup)
    }
}
