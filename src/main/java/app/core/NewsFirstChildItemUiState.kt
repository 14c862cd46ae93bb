package app.core

import info.garlalix.news.model.News

/**
 * Pairs a news item and its from value with selectable and select flags for display.
 */
data class NewsFirstChildItemUiState(
    override val data: News,
    val selectable: Boolean,
    override val select: Boolean,
    override val from: String,
) : ArticlePresenter(data, from)
