package com.appsflyer

import android.view.View

/**
 * One of the app's own merged Runnables under a shrunk name (not AppsFlyer's SDK), by [kind]:
 * 21 gives the flow interstitial's big image the 1.91:1 shape of an ad creative, once the view is
 * laid out and its width is known.
 */
class a(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            21 -> {
                val view = target as View
                val params = view.layoutParams
                params.height = (view.width / 1.91f).toInt()
                view.layoutParams = params
            }
        }
    }
}
