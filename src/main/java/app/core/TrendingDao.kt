/*
 * Records trending news items once shown and reads back their ids, writing through the database's
 * write block and reading with a query over NewsTrendingEntity.
 */
package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The news items already shown among the trending news. */
class TrendingDao(@JvmField val database: NewsDatabase_Impl) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 7)

    suspend fun insert(entity: NewsTrendingEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    /**
     * Each result row maps its first column, newsId, to a Long.
     */
    suspend fun getIds(): List<Long> =
        database.read(SqlQuery.acquire(0, "SELECT newsId FROM NewsTrendingEntity")) { it.getLong(0) }
}
