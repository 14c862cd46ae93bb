/*
 * Wraps a fixed SQL string with no bind arguments as a SupportSQLiteQuery. Ordinal 1 only changes
 * toString so that it wraps the SQL in angle brackets.
 */
package app.core

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class SimpleQuery(val query: String, val ordinal: Int) : SupportSQLiteQuery {
    override val sql: String get() {
        return query
    }

    override val argCount: Int get() = 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        // The query has no arguments to bind.
    }

    override fun toString(): String {
        return when (ordinal) {
            1 -> "<$query>"
            else -> super.toString()
        }
    }
}
