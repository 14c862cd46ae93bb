package app.core

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.lanbelor.ads.utils.ActivityLifeAware
import info.garlalix.news.model.News

/*
 * What the trending news card (TrendingNewsDialog) and its key and click listeners call, under
 * their names.
 */

/** Where the card is shown from, as DialogKeyListener reads it. */
val TrendingNewsDialog.source: TrendingSource
    get() = referrer

/**
 * The summary page of [news] as the card opens it: with the flags of the callers that leave them
 * at their defaults (24, as the weather page's news opens it).
 */
fun SharedFactory.Companion.startSummaryActivity(appContext: Context, news: News, from: String?) =
    startSummaryActivity(appContext, news, from, 24)

/** The card's video mark, with RadarUtils' defaults (the compact padding). */
fun bindVideoFlag(view: ImageView, news: News?) = RadarUtils.bindVideoIcon(view, news)

/** The activity in front, over which the card's click shows the summary ad. */
fun ActivityLifeAware.currentActivity(): Activity? = topActivity

/** The app's ad loads that the trending card starts. */
val AppContainer2.adTrigger: TrendingAdTrigger
    get() = TrendingAdTrigger

object TrendingAdTrigger {
    /**
     * Loads the summary interstitial that a click on the card may show ("s_trending_click"), over
     * the page the card is shown on; a card over no activity loads nothing.
     */
    fun loadTrendingAd(dialog: TrendingNewsDialog) {
        val activity = dialog.hostContext as? Activity ?: return
        SummaryAdManager.loadAd(activity)
    }
}
