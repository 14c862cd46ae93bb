/*
 * Event carrying the news item tied to closing a short TV view.
 */
package app.core

import info.garlalix.news.model.News

data class ShortTvCloseEvent(
    val news: News,
)
