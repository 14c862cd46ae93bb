/*
 * Reads and writes the NewsSourceEntity table through the given database. Reads acquire a pooled
 * query and run it through DatabaseCoroutines with a fresh cancellation signal and a
 * SourceQueryCallable, whose trailing number differs between the count and the full list. Writes
 * run inside database.write.
 */
package app.core

import android.os.CancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The news sources (publishers): the list seeded at first start and kept in step with the server. */
class SourceDao(@JvmField val database: NewsDatabase_Impl) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 1)

    suspend fun countSources(): Int {
        val query = SqlQuery.acquire(0, "SELECT COUNT(id) FROM NewsSourceEntity")
        // The callable's result comes back untyped, so the count is cast to Int here.
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), SourceQueryCallable(this, query, 2)) as Int
    }

    suspend fun insertSources(vararg sources: NewsSourceEntity) {
        database.write { insertAdapter.insert(sources) }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getSources(): List<NewsSourceEntity> {
        val query = SqlQuery.acquire(0, "SELECT * FROM NewsSourceEntity")
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), SourceQueryCallable(this, query, 0)) as List<NewsSourceEntity>
    }

    /** Removes the sources the server no longer lists. */
    suspend fun deleteSources(ids: List<Long>) {
        val sql = newStringBuilder().append("DELETE FROM NewsSourceEntity WHERE id IN (")
        // One placeholder per id, so the arguments bound below line up: three ids give IN (?,?,?).
        appendPlaceholders(sql, ids.size)
        val query = sql.append(")").toString()
        database.write {
            val stmt = database.compileStatement(query)
            stmt.bindAll(*ids.toTypedArray())
            stmt.executeUpdateDelete()
        }
    }
}
