/*
 * Wraps an Android SQLiteStatement and returns executeInsert's row ID and executeUpdateDelete's
 * affected-row count.
 */
package app.core

import android.database.sqlite.SQLiteStatement

internal class SqliteStatement(
    val statement: SQLiteStatement
) : SqliteProgramBinder(statement), SqlWritable {

    fun insert(): Long {
        return statement.executeInsert()
    }

    fun updateOrDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
