/*
 * Concrete Room database for LocationDatabase: it builds the SQLite open helper from the given
 * configuration, tracks changes to the single LocationEntity table, and hands out one lazily built
 * LocationDao_Impl. Room calls createOpenHelper and createInvalidationTracker while setting the
 * database up. Once the file is open, onOpenDatabase stores the connection and starts the tracker,
 * so DAO queries and change notifications run against that connection. No type converters or
 * auto-migrations are declared.
 */
package info.garlalix.location.datasource.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.core.LocationDao
import app.core.LocationDao_Impl
import app.core.OnCreateHook
import java.util.Arrays
import java.util.Collections

class LocationDatabase_Impl : LocationDatabase() {
    /**
     * Built on first access of locationDao and then reused; Kotlin's default lazy mode
     * synchronizes, so concurrent first calls still yield a single DAO.
     */
    private val _locationDao: Lazy<LocationDao> = lazy {
        LocationDao_Impl(this)
    }

    override fun createOpenHelper(params: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema identity hash and legacy hash are verified when the database is opened
        val schemaParams = RoomOpenHelper(
            params,
            OnCreateHook(this, 1),
            "a02e14960628e6fe2cead3857e5f40a4", "e210d432bf041b3a1fdef0037cc27583"
        )
        val configuration = SupportSQLiteOpenHelper.Configuration(params.context, params.name, schemaParams, false, false)
        // The factory carried in params creates the actual helper, so the storage backend is
        // chosen by whoever built the configuration.
        return params.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: there are no FTS shadow tables and no views, so only LocationEntity
        // is observed.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "LocationEntity")
    }

    // Required by RoomDatabase; clearing all tables is not supported here.
    override fun clearAllTables() {
        throw UnsupportedOperationException()
    }

    /**
     * LocationDao is listed with an empty list, meaning it requires no type converters.
     */
    override fun getRequiredTypeConverters() = HashMap<Class<*>, List<Class<*>>>().also {
        it[LocationDao::class.java] = Collections.emptyList()
    }

    /**
     * No auto-migrations exist, so this set and the list returned below are both empty.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> = hashSetOf()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = Arrays.asList()

    override val locationDao: LocationDao
        get() = _locationDao.value

    /** Called by the open-helper delegate when the file is open: the invalidation tracker starts here. */
    fun onOpenDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
        // The connection is stored first so the tracker and later queries use the same open
        // database.
        internalInitInvalidationTracker(db)
    }
}
