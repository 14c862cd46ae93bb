/*
 * Implements LocationDao's storage: an insert runs a DaoTask in the database, and each read binds
 * the id into one query and passes it to LocationQueryCallable.
 */
package app.core

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

class LocationDao_Impl(database: RoomDatabase) : LocationDao(database) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 11)

    override suspend fun insert(entity: LocationEntity) {
        DatabaseCoroutines.execute(database, DaoTask(4, this, entity))
    }

    override suspend fun getById(id: Int): LocationEntity? {
        val statement = SqlQuery.acquire(1, "SELECT * FROM LocationEntity WHERE id = ?")
        statement.bindLong(1, id.toLong())
        // Kind 1 runs the statement once and gives it back.
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), LocationQueryCallable(this, statement, 1))
    }

    override fun observeById(id: Int): Flow<LocationEntity?> {
        val statement = SqlQuery.acquire(1, "SELECT * FROM LocationEntity WHERE id = ?")
        statement.bindLong(1, id.toLong())
        // Kind 0 keeps the statement, because the flow runs it again on every change.
        return DatabaseCoroutines.createFlow(database, arrayOf("LocationEntity"), LocationQueryCallable(this, statement, 0))
    }
}
