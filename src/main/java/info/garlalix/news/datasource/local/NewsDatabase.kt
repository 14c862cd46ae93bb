package info.garlalix.news.datasource.local

import app.core.BookmarkDao
import app.core.CacheDao
import app.core.CachedTask
import app.core.LikeDao
import app.core.LocalDatabase
import app.core.NewsDatabaseCompanion
import app.core.NewsMigration
import app.core.NotInterestedDao
import app.core.ProcessorRunner
import app.core.PushDao
import app.core.SearchDao
import app.core.SourceDao
import app.core.TrendingDao

abstract class NewsDatabase : LocalDatabase() {
    companion object {
        /**
         * Volatile so that an instance assigned on one thread is seen by the others.
         */
        @Volatile
        var instance: NewsDatabase? = null
        val databaseCompanion = NewsDatabaseCompanion(14)
        /**
         * 数据库迁移3-4
         * */
        val migration3To4 = NewsMigration(3, 4, 11)
    }
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun sourceDao(): CacheDao
    abstract fun searchHistoryDao(): CachedTask
    abstract fun likeDao(): LikeDao
    abstract fun notInterestedDao(): NotInterestedDao
    abstract fun readDao(): PushDao
    abstract fun categoryDao(): ProcessorRunner
    abstract fun cacheDao(): SourceDao
    abstract fun trendingDao(): TrendingDao
    abstract fun pushDao(): SearchDao
}
