/*
 * Handles clicks on the trending news dialog. Code 0 opens the summary, and any other code logs a
 * close event and dismisses the dialog.
 */
package app.core

import android.view.View

class TrendingClickListener(
    private val owner: TrendingNewsDialog,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(code) {
            0 -> {
                // An ad is shown only when the dialog came from the overview and there is a
                // current activity. The summary then opens from the ad callback; otherwise it
                // opens straight away.
                if (owner.referrer == TrendingSource.OVERVIEW) {
                    val currentActivity = ActivityTracker.currentActivity()
                    if (currentActivity == null) {
                        owner.openSummaryAndTrack()
                    } else {
                        SummaryAdManager.showAd(currentActivity, {
                            owner.openSummaryAndTrack()
                        }, "s_trending_click")
                    }
                } else {
                    owner.openSummaryAndTrack()
                }
            }
            else -> {
                // Logs the close together with the lowercased referrer name, for example
                // "overview".
                AppContainer.getAnalytics().trackEvent(
                    "trending_card_click",
                    Pair("for", "close"),
                    Pair("from", owner.referrer.name.lowercase())
                )
                owner.dismiss()
            }
        }
    }
}
