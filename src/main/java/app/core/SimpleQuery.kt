package app.core

import androidx.sqlite.db.SupportSQLiteProgram as SqlWritable
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery

class SimpleQuery(val query: String, val ordinal: Int) : SqlQuery {
    override val sql: String get() {
        return query
    }

    override val argCount: Int get() = 0

    override fun bindTo(statement: SqlWritable) {
        // The query has no arguments to bind.
    }

    override fun toString(): String {
        return when (ordinal) {
            // Ordinal 1 shows the SQL in angle brackets; other ordinals use the default form.
            1 -> "<$query>"
            else -> super.toString()
        }
    }
}
