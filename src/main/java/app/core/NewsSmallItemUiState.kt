/*
 * UI state for a small news item, which adds whether the item can be selected.
 */
package app.core

import info.garlalix.news.model.News

data class NewsSmallItemUiState(
    override val data: News,
    val selectable: Boolean,
    override val select: Boolean,
    override val from: String
) : ArticlePresenter(data, from)
