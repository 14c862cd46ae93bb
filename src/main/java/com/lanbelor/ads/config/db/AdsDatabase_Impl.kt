/*
 * Room database implementation that supplies two DAOs, the SQLite open helper and an invalidation
 * tracker for the tables limit_platforms and AdImpressionInfo. Each DAO is built lazily on first
 * access and then reused for the life of this object. createOpenHelper builds the helper from the
 * Room configuration, and the open-helper delegate calls onOpenDatabase once the file is open.
 */
package com.lanbelor.ads.config.db

import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.AdConfigDao
import app.core.AdPriceDao
import app.core.CleanupAction
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.core.DatabaseCreateAction
import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import app.core.PurgeAction
import app.core.RoomUpdateAdapter

class AdsDatabase_Impl : AdsDatabase() {
    private val _impressionDao by lazy { AdPriceDao(this) }
    /**
     * The config DAO gets this database plus three helper actions; their second arguments (2, 1,
     * 0) are passed through as they stand.
     */
    private val _limitPlatformDao by lazy {
        AdConfigDao().also {
            it.database = this
            it.purgeAction = PurgeAction(this, 2)
            it.updateAdapter = RoomUpdateAdapter(this, 1)
            it.cleanupAction = CleanupAction(this, 0)
        }
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper receives the config, the create delegate built on this database, and the
        // two schema hashes unchanged.
        val callback = RoomOpenHelper(
            configuration = config,
            delegate = DatabaseCreateAction(this),
            identityHash = "13720760aacd6ea76419207f48733d9c",
            legacyHash = "4659e45ff7777d585fd9ecfd5456d59a"
        )
        // The helper configuration takes its context and file name from the Room config. The
        // factory supplied by that config then creates the actual open helper.
        val ctx = SupportSQLiteOpenHelper.Configuration(
            context = config.context,
            name = config.name,
            callback = callback,
            false,
            false
        )
        return config.sqliteOpenHelperFactory.create(ctx)
    }

    /**
     * The tracker watches both tables, and the two empty maps mean it has no shadow-table or view
     * mappings.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "limit_platforms", "AdImpressionInfo")

    override fun getLimitDao() = _limitPlatformDao

    override fun getAdPriceDao() = _impressionDao

    /**
     * Both tables are deleted inside one transaction, so either both are emptied or neither is.
     * The finally block always ends the transaction and runs a full WAL checkpoint. VACUUM runs
     * only when no outer transaction is open, because SQLite rejects VACUUM inside a transaction.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `limit_platforms`")
            db.execSQL("DELETE FROM `AdImpressionInfo`")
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
        // The handle is stored before the tracker is initialized, so later base-class operations
        // use this open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
