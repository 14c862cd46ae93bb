/*
 * Holds the process-wide Room database file "database-news" and exposes its ten DAOs. getInstance
 * builds it once under a lock on the companion and caches it in the volatile instance field, so
 * later calls return it without locking.
 */
package info.garlalix.news.datasource.local

import android.content.Context
import androidx.room.Room
import app.core.BookmarkDao
import app.core.CacheDao
import app.core.CategoryDao
import app.core.LikeDao
import androidx.room.RoomDatabase
import app.core.NewsMigration
import app.core.NotInterestedDao
import app.core.ReadDao
import app.core.PushDao
import app.core.SearchDao
import app.core.SourceDao
import app.core.TrendingDao
import app.core.WorkMaintenanceTask

abstract class NewsDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile, so a database stored by one thread is seen by the unlocked first check in
         * other threads.
         */
        @Volatile
        var instance: NewsDatabase? = null
        /**
         * 数据库迁移3-4
         * */
        val migration3To4 = NewsMigration(3, 4, 11)

        /**
         * The one database of the process, built on first use with the manual 3 to 4 step (the
         * other steps are the automatic migrations of NewsDatabase_Impl).
         */
        @JvmStatic
        fun getInstance(context: Context): NewsDatabase = instance ?: synchronized(this) {
            // The second check inside the lock stops two racing first calls from building two
            // databases. Using the application context keeps no shorter-lived Context in the
            // singleton.
            instance ?: Room.databaseBuilder(context.applicationContext, NewsDatabase::class.java, "database-news")
                .addMigrations(migration3To4)
                .addCallback(WorkMaintenanceTask(1))
                .build()
                .also { instance = it }
        }
    }
    /**
     * Each accessor below is implemented in NewsDatabase_Impl.
     */
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun sourceDao(): SourceDao
    abstract fun searchHistoryDao(): SearchDao
    abstract fun likeDao(): LikeDao
    abstract fun notInterestedDao(): NotInterestedDao
    abstract fun readDao(): ReadDao
    abstract fun categoryDao(): CategoryDao
    abstract fun cacheDao(): CacheDao
    abstract fun trendingDao(): TrendingDao
    abstract fun pushDao(): PushDao
}
