/*
 * Keeps the reading history in the news database. Inserts go through the insert adapter inside a
 * database write. The two queries run through DatabaseCoroutines.executeCancellable and come back
 * cast to typed lists. Clearing runs a prepared shared statement.
 */
package app.core

import android.os.CancellationSignal
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** Read history: one row per news item the user opened, with the time of the last reading. */
class ReadDao(@JvmField val database: NewsDatabase_Impl) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 2)

    @JvmField
    val statement = StatementFactory(database, 4)

    suspend fun insert(entity: NewsReadEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    /** Newest reading first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<NewsReadEntity> {
        val query = SqlQuery.acquire(0, "SELECT * FROM NewsReadEntity ORDER BY readTime DESC")
        // Each call makes its own CancellationSignal. The untyped result is cast to the entity
        // list.
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), NewsQueryCallable(this, query, 0)) as List<NewsReadEntity>
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getReadIds(): List<Long> {
        val query = SqlQuery.acquire(0, "SELECT newsId FROM NewsReadEntity")
        // This follows the same path as getAll. The ids come in no set order, since this query has
        // no ORDER BY.
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), NewsQueryCallable(this, query, 2)) as List<Long>
    }

    suspend fun clear() {
        database.runShared(statement)
    }
}
