/*
 * Fills a push Intent with the news item, push type and id, a fixed dislike click area, and an
 * if_max extra of "y" or "n" only when ifMax is non-null.
 */
package app.core

import android.content.Intent
import info.garlalix.news.model.News

class NewsPushIntentBuilder(
    val news: News,
    val pushType: String,
    val pushId: Int,
    val ifMax: Boolean?,
) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        AppHelper.putNews(intent, news)
        intent.putExtra("push_type", pushType)
        intent.putExtra("push_id", pushId)
        intent.putExtra("click_area", "dislike")
        val value = ifMax
        if (value != null) {
            intent.putExtra("if_max", if (value) "y" else "n")
        }
    }
}
