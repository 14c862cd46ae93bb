package app.core

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Runs DAO callables through Room's coroutine support (CoroutinesRoom) in the three ways the DAO code calls it. */
object DatabaseCoroutines {
    /** A write: the callable runs inside a transaction on Room's transaction executor. */
    suspend fun <R> execute(database: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, true, callable)

    /** A one-shot read, cancelled through the signal when the coroutine is. */
    suspend fun <R> executeCancellable(database: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, false, signal, callable)

    /** A read that runs again each time one of the tables changes. */
    fun <R> createFlow(database: RoomDatabase, tables: Array<String>, callable: Callable<R>): Flow<R> =
        CoroutinesRoom.createFlow(database, false, tables, callable)
}
