/*
 * Writes, lists and clears the news ids the user marked not interesting, and each call goes
 * through the news database.
 */
package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The news items the user marked as not interesting. */
class NotInterestedDao {
    /**
     * All three lateinit fields must be set before any call, or the call throws.
     */
    lateinit var database: NewsDatabase_Impl
    lateinit var insertAdapter: EntityInsertAdapter
    lateinit var statement: StatementFactory

    suspend fun insert(entity: NewsNotInterestedEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    suspend fun getIds(): List<Long> =
        database.read(SqlQuery.acquire(0, "SELECT newsId FROM NewsNotInterestedEntity")) { it.getLong(0) }

    suspend fun clear() {
        database.runShared(statement)
    }
}
