/*
 * Creates the weather database's one table through RoomSchemaDelegate, with the version the caller
 * passes and the database's open hook.
 */
package app.core

import info.garlalix.weather.local.WeatherDatabase_Impl

/** Open-helper delegate of the weather database at the given schema version (3). */
class DatabaseCallbackFactory(database: WeatherDatabase_Impl, version: Int) :
    RoomSchemaDelegate(version, listOf(WEATHER), database::onOpenDatabase) {
    companion object {
        /**
         * Keyed on lat and lon together, so there is one row per coordinate pair; aqi and lid may
         * be null.
         */
        const val WEATHER = "CREATE TABLE IF NOT EXISTS `WeatherEntity` (`currentForecast` TEXT NOT NULL, `hourlyForecast` TEXT NOT NULL, `dailyForecast` TEXT NOT NULL, `warningForecast` TEXT NOT NULL, `aqi` INTEGER, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `lid` INTEGER, `timeZoneOffsetMills` INTEGER NOT NULL, `updateTimeMills` INTEGER NOT NULL, PRIMARY KEY(`lat`, `lon`))"
    }
}
