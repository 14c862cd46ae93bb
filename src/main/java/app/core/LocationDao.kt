package app.core

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/** The saved location: the app keeps its place in row 0. */
abstract class LocationDao(@JvmField val database: RoomDatabase) {
    abstract suspend fun insert(entity: LocationEntity)

    abstract suspend fun getById(id: Int): LocationEntity?

    abstract fun observeById(id: Int): Flow<LocationEntity?>
}
