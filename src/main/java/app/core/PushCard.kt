package app.core

import android.content.Context
import info.garlalix.news.model.News

/**
 * A news card of the read and notified news lists: the news, its two marks (both off when a card
 * is added), and the list it was added from ("read", "notify").
 */
data class PushCardItem(val news: News, val isEdit: Boolean, val isChecked: Boolean, val source: String)

/** What a push card does when it is clicked. */
object PushCardKt {
    /** Opens the news's summary, telling it which list the card came from; [defaults] marks the defaulted arguments. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openNews(context: Context, news: News, from: String, defaults: Int) = openSummary(context, news, from)
}
