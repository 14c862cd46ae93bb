package app.core

/** A news item the user liked. */
data class NewsLikeEntity(val newsId: Long)
