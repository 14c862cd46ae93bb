package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Insert adapter of the ad-limit DAO (kind 0): a newer limit of a platform replaces the stored one. */
class CleanupAction(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<LimitPlatform>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `limit_platforms` (`platform_id`,`start_time`,`duration`) VALUES (?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: LimitPlatform) {
        statement.bindAll(entity.platformId, entity.startTime, entity.duration)
    }
}
