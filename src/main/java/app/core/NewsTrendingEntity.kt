package app.core

/** A news item already shown among the trending news. */
data class NewsTrendingEntity(val newsId: Long)
