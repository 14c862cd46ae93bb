package app.core

import android.content.Context
import info.garlalix.news.model.News

/*
 * What ActionSupplier (kind 23) and SummaryOverviewShower call, under their names.
 */

/** The channel of a feed list, as ActionSupplier kind 23 reads it (the "Following" feed gets its own rows). */
val NativeViewBinder.channel: String?
    get() = channelName

/** The trending news card that shows [news] over [context]'s page, opened from [source]. */
fun RadarUtils.Companion.createNewsAction(context: Context, news: News, source: TrendingSource): BaseDialog2 =
    TrendingNewsDialog(context, news, source)
