package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** The news categories (channels) of the feed, as the server last sent them. */
class CategoryDao {
    lateinit var database: NewsDatabase_Impl
    lateinit var insertAdapter: EntityInsertAdapter
    lateinit var statement: StatementFactory

    /** Replaces the stored categories with these. */
    suspend fun replaceAll(vararg categories: NewsCategoryEntity) {
        database.write {
            val stmt = statement.acquire()
            try {
                stmt.executeUpdateDelete()
            } finally {
                statement.release(stmt)
            }
            insertAdapter.insert(categories)
        }
    }

    suspend fun getAll(): List<NewsCategoryEntity> =
        database.read(SqlQuery.acquire(0, "SELECT * FROM NewsCategoryEntity")) {
            NewsCategoryEntity(it.textOf("id")!!, it.textOf("title")!!)
        }
}
