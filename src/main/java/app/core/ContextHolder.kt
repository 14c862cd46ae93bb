package app.core

import android.widget.ImageView

/** Loads the ads' images (the flow interstitial's) into image views: [url] into [view], through Coil. */
object ContextHolder {
    @JvmStatic
    fun loadImage(owner: Any?, view: ImageView, url: String?) = ViewFinder.loadImage(url, view)
}
