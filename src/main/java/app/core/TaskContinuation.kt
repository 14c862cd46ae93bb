package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Migration of the weather database from version 2 to 3 (kind 19): forecasts gain their AQI. */
class TaskContinuation(val kind: Int) : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `WeatherEntity` ADD COLUMN `aqi` INTEGER")
    }
}
