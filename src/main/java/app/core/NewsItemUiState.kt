package app.core

import info.garlalix.news.model.News

/**
 * selectable and select are var, so equals and hashCode change whenever either is toggled.
 */
data class NewsItemUiState(
    override val data: News,
    var selectable: Boolean,
    override var select: Boolean,
    override val from: String
) : ArticlePresenter(data, from) {
    /** The feed's row of the first news, shown side by side. */
    data class FirstNews(val newsFirst: List<NewsFirstChildItemUiState>)

    /** The feed's row of the second news, shown as a ranked list. */
    data class SecondNews(val newsSecond: List<Any?>)

    /** A row of today's hot news. */
    data class TodayNews(val news: News)
}
