package app.core

import info.garlalix.news.model.News

/**
 * A change to one news item, which the lists showing it apply: read, liked or unliked, or marked
 * not interesting. NewsReadSaver passes its markAsRead as the flag; the like and not-interested
 * senders pass true.
 */
data class NewsChangeEvent(val type: NewsChangeType, val news: News, val isPageSlide: Boolean)

enum class NewsChangeType {
    IS_READ,
    LIKE_CHANGE,
    NOT_INTEREST,
}
