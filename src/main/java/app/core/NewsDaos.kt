/*
 * Builds the news database's DAO objects from one database instance, each constructed with that
 * database and an integer argument.
 */
package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

class NewsDaos(val database: NewsDatabase_Impl) {
    val newsDao: NewsDao = NewsDao(database, 9)
    val sourceDao: SourceDao = SourceDao(database, 3)
    val categoryDao: DaoStatement = DaoStatement(database, 7)
    val bookmarkDao: DaoStatement = DaoStatement(database, 8)

    /**
     * Property initializers and this block run in source order, so this instance is built after
     * bookmarkDao and before tagDao.
     */
    init {
        // Created without keeping a reference
        DaoStatement(database, 9)
    }

    val tagDao: DaoStatement = DaoStatement(database, 10)
    val cacheDao: DaoStatement = DaoStatement(database, 11)
    val historyDao: DaoStatement = DaoStatement(database, 12)
}
