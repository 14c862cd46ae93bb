/*
 * Keeps bookmarked news in the news database. Insert and delete hand their entities to the
 * adapters inside database.write, and getAll reads each row through readBookmark.
 */
package app.core

import android.database.Cursor
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** Bookmarked news. kind is the selector the database passes when it builds the DAO (0). */
class BookmarkDao(val kind: Int) {
    /**
     * Each of these must be assigned before any call; reading one that is still unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: NewsDatabase_Impl
    lateinit var insertAdapter: EntityInsertAdapter
    lateinit var deleteAdapter: RoomUpdateAdapter

    suspend fun insert(entity: NewsBookmarkEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    suspend fun delete(vararg entities: NewsBookmarkEntity) {
        database.write { deleteAdapter.handleMultiple(entities) }
    }

    /** Newest bookmark first. */
    suspend fun getAll(): List<NewsBookmarkEntity> =
        database.read(SqlQuery.acquire(0, "SELECT * FROM NewsBookmarkEntity ORDER BY createTime DESC"), ::readBookmark)

    /**
     * Reads columns by name; a null title, link, sourceName, sourceIconUrl or videoId throws
     * NullPointerException through !!.
     */
    private fun readBookmark(c: Cursor) = NewsBookmarkEntity(
        c.longOf("newsId"), c.textOf("title")!!, c.textOf("summary"), c.textOf("link")!!, c.textOf("bigImage"),
        c.textOf("smallImage"), c.intOf("commentCount"), c.intOf("likeCount"), c.longOf("publishedTime"),
        c.longOf("sourceId"), c.textOf("sourceName")!!, c.textOf("sourceIconUrl")!!, c.longOf("createTime"),
        c.intOf("views"), c.textOf("videoId")!!,
    )
}
