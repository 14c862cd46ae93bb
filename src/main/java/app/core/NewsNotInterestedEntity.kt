package app.core

/** A news item the user marked as not interesting; the feed leaves it out. */
data class NewsNotInterestedEntity(val newsId: Long)
