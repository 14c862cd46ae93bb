package app.core

import android.view.View

/** An ad that shows in a view (a banner): its view and its reload. */
interface BaseAd {
    fun getView(): View?

    fun reload()
}

/** An ad whose events its owner step hears (BannerAd2). */
interface AdEventSource
