package app.core

import android.database.Cursor
import androidx.room.util.query as queryCursor
import com.lanbelor.ads.config.db.AdsDatabase_Impl

/** The ad platforms blocked by frequency limits (table limit_platforms). Blocking calls, for the limit thread. */
class AdConfigDao {
    lateinit var database: AdsDatabase_Impl
    lateinit var purgeAction: PurgeAction
    lateinit var updateAdapter: RoomUpdateAdapter
    lateinit var cleanupAction: CleanupAction

    fun insertAll(limits: List<LimitPlatform>) {
        database.inTransaction { cleanupAction.insert(limits) }
    }

    /** Removes these platforms' limits (matched by platform id). */
    fun delete(vararg limits: LimitPlatform) {
        database.inTransaction { updateAdapter.handleMultiple(limits) }
    }

    fun deleteAll() {
        val stmt = purgeAction.acquire()
        try {
            database.inTransaction { stmt.executeUpdateDelete() }
        } finally {
            purgeAction.release(stmt)
        }
    }

    fun getAll(): List<LimitPlatform> {
        val query = RoomStatement.acquire(0, "SELECT * FROM LIMIT_PLATFORMS ORDER BY PLATFORM_ID")
        val cursor = queryCursor(database, query, false, null)
        try {
            val result = ArrayList<LimitPlatform>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readEntity(this, cursor))
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        /** The limit in the cursor's current row (a SELECT * of limit_platforms). */
        @JvmStatic
        fun readEntity(dao: AdConfigDao, cursor: Cursor) =
            LimitPlatform(cursor.textOf("platform_id")!!, cursor.longOf("start_time"), cursor.longOf("duration"))
    }
}
