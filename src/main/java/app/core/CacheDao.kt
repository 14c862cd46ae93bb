/*
 * Caches feed news per category in the news database. insertAll writes a batch inside
 * database.write, deleteByCategory runs the shared delete statement with the category id, and
 * getByCategory reads that category's rows newest first through readCache.
 */
package app.core

import android.database.Cursor
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The last feed page of each category (categoryId), shown before the network answers. */
class CacheDao {
    lateinit var database: NewsDatabase_Impl
    lateinit var insertAdapter: EntityInsertAdapter
    lateinit var deleteStatement: StatementFactory

    suspend fun insertAll(entities: List<NewsCacheEntity>) {
        database.write { insertAdapter.insert(entities) }
    }

    suspend fun deleteByCategory(categoryId: String) {
        database.runShared(deleteStatement, categoryId)
    }

    /** The category's cached news, newest first. */
    suspend fun getByCategory(categoryId: String): List<NewsCacheEntity> {
        // The query is acquired with one argument slot for its single placeholder.
        val query = SqlQuery.acquire(1, "SELECT * FROM NewsCacheEntity WHERE categoryId = ? ORDER BY createAt DESC")
        // SQL arguments count from 1, so the category id fills the only slot.
        query.bindString(1, categoryId)
        return database.read(query, ::readCache)
    }

    /**
     * A null title, link, sourceName, sourceIconUrl, categoryId or videoId throws
     * NullPointerException through !!.
     */
    private fun readCache(c: Cursor) = NewsCacheEntity(
        c.longOf("id"), c.textOf("title")!!, c.textOf("summary"), c.textOf("link")!!, c.textOf("bigImage"),
        c.textOf("smallImage"), c.intOf("commentCount"), c.intOf("likeCount"), c.longOf("publishedTime"),
        c.longOf("sourceId"), c.textOf("sourceName")!!, c.textOf("sourceIconUrl")!!, c.textOf("categoryId")!!,
        c.intOf("views"), c.textOf("videoId")!!, c.longOf("createAt"),
    )
}
