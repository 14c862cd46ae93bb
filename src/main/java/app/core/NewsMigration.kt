package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the news database's schema, picked by kind: 12 (1 to 2) adds the likes, 13 (2 to 3)
 * the not-interested marks, 11 (3 to 4) the video fields of read, cached and bookmarked news, 14
 * (4 to 5) the trending and push tables, 15 (5 to 6) the pushed flag of a push, set for the pushes
 * stored before it.
 */
class NewsMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            12 -> db.execSQL(NewsDatabaseCallback.LIKE)
            13 -> db.execSQL(NewsDatabaseCallback.NOT_INTERESTED)
            11 -> for (table in listOf("NewsReadEntity", "NewsCacheEntity", "NewsBookmarkEntity")) {
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `views` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `videoId` TEXT NOT NULL DEFAULT ''")
            }
            14 -> {
                db.execSQL(NewsDatabaseCallback.TRENDING)
                db.execSQL(NewsDatabaseCallback.PUSH.replace(", `isPush` INTEGER NOT NULL", ""))
            }
            15 -> db.execSQL("ALTER TABLE `NewsPushEntity` ADD COLUMN `isPush` INTEGER NOT NULL DEFAULT 1")
        }
    }
}
