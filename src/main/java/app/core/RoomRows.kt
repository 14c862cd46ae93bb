package app.core

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryCursor
import androidx.sqlite.db.SupportSQLiteProgram
import java.util.concurrent.Callable

// Row reading and binding shared by the hand-written DAOs, in the place of the per-column code
// that Room's generated DAOs repeat for every query.

/** The current row's text in the named column, or null for SQL NULL. */
internal fun Cursor.textOf(column: String): String? {
    val index = getColumnIndexOrThrow(this, column)
    return if (isNull(index)) null else getString(index)
}

internal fun Cursor.longOf(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

internal fun Cursor.intOf(column: String): Int = getInt(getColumnIndexOrThrow(this, column))

internal fun Cursor.doubleOf(column: String): Double = getDouble(getColumnIndexOrThrow(this, column))

/**
 * Runs the query and maps each row. The query goes back to Room's pool afterwards unless [keep]
 * is set, as for a flow, which runs the same query again on every change.
 */
internal fun <T> RoomDatabase.rows(query: SqlQuery, keep: Boolean = false, row: (Cursor) -> T): List<T> {
    val cursor = queryCursor(this, query, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(row(cursor))
        }
        return result
    } finally {
        cursor.close()
        if (!keep) query.release()
    }
}

/** Binds the values to positions 1, 2, ... by type: null, whole numbers, booleans as 1 or 0, reals and text. */
internal fun SupportSQLiteProgram.bindAll(vararg values: Any?) {
    values.forEachIndexed { i, value ->
        when (value) {
            null -> bindNull(i + 1)
            is Boolean -> bindLong(i + 1, if (value) 1L else 0L)
            is Double -> bindDouble(i + 1, value)
            is Number -> bindLong(i + 1, value.toLong())
            else -> bindString(i + 1, value.toString())
        }
    }
}

/** Runs the block in a transaction that commits only when the block returns. */
internal fun <T> RoomDatabase.inTransaction(block: () -> T): T {
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

/** A DAO write as Room runs a suspending one: on its transaction executor, inside a transaction. */
internal suspend fun <T> RoomDatabase.write(block: () -> T): T =
    DatabaseCoroutines.execute(this, Callable { inTransaction(block) })

/** Runs a shared statement once with the values bound, inside a transaction; gives the rows changed. */
internal suspend fun RoomDatabase.runShared(statement: SharedSQLiteStatement, vararg values: Any?): Int =
    DatabaseCoroutines.execute(this, Callable {
        val stmt = statement.acquire()
        try {
            stmt.bindAll(*values)
            inTransaction { stmt.executeUpdateDelete() }
        } finally {
            statement.release(stmt)
        }
    })

/** A one-shot read of rows, cancelled with the calling coroutine. */
internal suspend fun <T> RoomDatabase.read(query: SqlQuery, row: (Cursor) -> T): List<T> =
    DatabaseCoroutines.executeCancellable(this, CancellationSignal(), Callable { rows(query, false, row) })

/** Room's update-or-delete adapter over any entity, the base of the multi-table RoomUpdateAdapter. */
typealias EntityStatementAdapter = EntityDeletionOrUpdateAdapter<Any?>
