/*
 * Creates the ad database's two tables through RoomSchemaDelegate at the fixed version 3, wiring
 * in the database's open hook.
 */
package app.core

import com.lanbelor.ads.config.db.AdsDatabase_Impl

/** Open-helper delegate of the ad database (_lib_ads.db), schema version 3 (the migrations are AdsMigration). */
class DatabaseCreateAction(database: AdsDatabase_Impl) :
    RoomSchemaDelegate(3, listOf(LIMIT_PLATFORMS, IMPRESSIONS), database::onOpenDatabase) {
    companion object {
        /**
         * One row per platform_id, holding a start_time and a duration.
         */
        const val LIMIT_PLATFORMS = "CREATE TABLE IF NOT EXISTS `limit_platforms` (`platform_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`platform_id`))"
        /**
         * Rows get ascending ids from AUTOINCREMENT; the chain, placement and unit ids may be
         * null.
         */
        const val IMPRESSIONS = "CREATE TABLE IF NOT EXISTS `AdImpressionInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chain_id` TEXT, `ad_format` INTEGER NOT NULL, `placement_id` TEXT, `platform_id` INTEGER NOT NULL, `unit_id` TEXT, `value` REAL NOT NULL, `timestamp` INTEGER NOT NULL)"
    }
}
