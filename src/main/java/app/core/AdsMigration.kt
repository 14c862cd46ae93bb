package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the ad database's schema, picked by kind: 9 (1 to 2) adds the impression records,
 * 10 (2 to 3) their value, 0 for the impressions stored before it.
 */
class AdsMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            9 -> db.execSQL(DatabaseCreateAction.IMPRESSIONS.replace(", `value` REAL NOT NULL", ""))
            10 -> db.execSQL("ALTER TABLE `AdImpressionInfo` ADD COLUMN `value` REAL NOT NULL DEFAULT 0")
        }
    }
}
