/*
 * Declares the Room database that exposes the LocationDao, with a @Volatile instance slot so a
 * stored database is seen by every thread.
 */
package info.garlalix.location.datasource.local

import androidx.room.RoomDatabase
import app.core.LocationDao

abstract class LocationDatabase : RoomDatabase() {

    abstract val locationDao: LocationDao

    companion object {
        // For Singleton instantiation
        @Volatile
        var instance: LocationDatabase? = null
    }

}
