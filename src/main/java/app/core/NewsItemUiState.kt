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
) : ArticlePresenter(data, from)
