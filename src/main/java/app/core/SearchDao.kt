package app.core

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** Search keywords: one row per keyword with the time of its last search. */
class SearchDao {
    lateinit var database: NewsDatabase_Impl
    lateinit var insertAdapter: EntityInsertAdapter
    lateinit var statement: StatementFactory

    suspend fun insert(entity: SearchHistoryEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    suspend fun clear() {
        database.runShared(statement)
    }

    /** The 15 latest keywords, newest first (the query of the search screen's history). */
    suspend fun getRecent(): List<String> {
        val query = RoomSQLiteQuery.acquire("SELECT text FROM SearchHistoryEntity ORDER BY time DESC LIMIT 15", 0)
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), SearchHistoryQuery(this, query))
    }
}
