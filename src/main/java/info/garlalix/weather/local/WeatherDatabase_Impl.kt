/*
 * Room implementation of WeatherDatabase. It builds the SQLite open helper, watches the single
 * WeatherEntity table for changes, creates one shared WeatherDao on demand, and can empty that
 * table. Once the file is open, onOpenDatabase stores the connection and starts the invalidation
 * tracker.
 */
package info.garlalix.weather.local

import app.core.DatabaseCallbackFactory
import app.core.DeleteAdapter
import app.core.WeatherDao
import app.core.WeatherEntityInsertAdapter
import java.util.Arrays
import java.util.Collections
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class WeatherDatabase_Impl : WeatherDatabase() {
    /**
     * Holds the single DAO once it is built; it is volatile so that the unlocked read in
     * getWeatherDao sees an instance published by another thread.
     */
    @Volatile
    @JvmField
    var cachedWeatherDao: WeatherDao? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callbackFactory = DatabaseCallbackFactory(this, 3)
        val callback = RoomOpenHelper(
            configuration,
            callbackFactory,
            "708f2441e94c34bcc964d92f9ac1e55c",
            "acef0c29a3a495874261ccc4450fa317"
        )

        val databaseConfiguration = SupportSQLiteOpenHelper.Configuration(
            configuration.context,
            configuration.name, callback,
            false, false
        )

        return configuration.sqliteOpenHelperFactory.create(databaseConfiguration)
    }

    /**
     * Only WeatherEntity is observed, and both maps are empty, so there are no shadow tables or
     * views to track.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val mapA = HashMap<String, String>(0)
        val mapB = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, mapA, mapB,
            "WeatherEntity"
        )
    }

    override fun getRequiredAutoMigrationSpecs() = HashSet<Class<out AutoMigrationSpec>>()

    /**
     * WeatherDao is registered with no required type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val hashMap = HashMap<Class<*>, List<Class<*>>>()
        hashMap[WeatherDao::class.java] = Collections.emptyList()
        return hashMap
    }

    /**
     * Double-checked locking: once the DAO is set, the fast path skips the lock, and the second
     * null check inside the lock stops two threads from each building a DAO.
     */
    override fun getWeatherDao(): WeatherDao {
        if (this.cachedWeatherDao != null) {
            return this.cachedWeatherDao!!
        }

        synchronized(this) {
            if (this.cachedWeatherDao == null) {
                val weatherDao: WeatherDao = WeatherDao()
                weatherDao.database = this
                weatherDao.insertAdapter = WeatherEntityInsertAdapter(weatherDao, this)
                weatherDao.deleteAdapter = DeleteAdapter(this, 20)
                this.cachedWeatherDao = weatherDao
            }

            return this.cachedWeatherDao!!
        }
    }

    override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList()
    }

    /**
     * Must run off the main thread. Rows are deleted inside a transaction, and the WAL checkpoint
     * and VACUUM run in finally after that transaction ends. VACUUM is skipped while an outer
     * transaction is still open, because SQLite cannot vacuum inside one.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `WeatherEntity`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /** Called by the open-helper delegate when the file is open: the invalidation tracker starts here. */
    fun onOpenDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
