/*
 * Builds the location database's schema delegate from its version, its one LocationEntity create
 * statement and the database's open callback.
 */
package app.core

import info.garlalix.location.datasource.local.LocationDatabase_Impl

/** Open-helper delegate of the location database at the given schema version (1). */
class OnCreateHook(database: LocationDatabase_Impl, version: Int) :
    RoomSchemaDelegate(version, listOf(LOCATION), database::onOpenDatabase) {
    companion object {
        /**
         * Only level2 and level3 may be null, and id is the key.
         */
        const val LOCATION = "CREATE TABLE IF NOT EXISTS `LocationEntity` (`id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `cityName` TEXT NOT NULL, `showName` TEXT NOT NULL, `longName` TEXT NOT NULL, `level1` TEXT NOT NULL, `level2` TEXT, `level3` TEXT, `lang` TEXT NOT NULL, PRIMARY KEY(`id`))"
    }
}
