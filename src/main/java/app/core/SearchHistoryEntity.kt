package app.core

/** A keyword the user searched for, with the time of its last search. */
data class SearchHistoryEntity(val text: String, val time: Long)
