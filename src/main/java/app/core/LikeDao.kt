/*
 * Stores and reads liked news through the database: insert runs the insert adapter inside a write,
 * and getLikedIds maps each row's first column to a Long.
 */
package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The news items the user liked. */
class LikeDao(@JvmField val database: NewsDatabase_Impl) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 3)

    suspend fun insert(entity: NewsLikeEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    suspend fun getLikedIds(): List<Long> =
        database.read(SqlQuery.acquire(0, "SELECT newsId FROM NewsLikeEntity")) { it.getLong(0) }
}
