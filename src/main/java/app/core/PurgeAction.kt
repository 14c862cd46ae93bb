package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Shared statement of the ad-limit DAO; kind 2 removes every stored platform limit. */
class PurgeAction(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM limit_platforms"
}
