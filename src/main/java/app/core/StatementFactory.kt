package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statement of a DAO, picked by kind: 1 clears the bookmarks, 2 deletes one category's
 * cached news (argument: categoryId), 3 clears the search keywords, 4 the read history, 6 the
 * not-interested marks, 13 the categories, 20 deletes weather older than a time (argument:
 * updateTimeMills bound).
 */
class StatementFactory(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        1 -> "DELETE FROM NewsBookmarkEntity"
        2 -> "DELETE FROM NewsCacheEntity WHERE categoryId = ?"
        3 -> "DELETE FROM SearchHistoryEntity"
        4 -> "DELETE FROM NewsReadEntity"
        6 -> "DELETE FROM NewsNotInterestedEntity"
        13 -> "DELETE FROM NewsCategoryEntity"
        20 -> "DELETE FROM WeatherEntity WHERE updateTimeMills < ?"
        else -> throw IllegalArgumentException("no statement of kind $kind")
    }
}

/** The weather DAO's purge statement (kind 20) under the name its database uses. */
typealias DeleteAdapter = StatementFactory
