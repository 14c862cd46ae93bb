package app.core

class SimpleQuery(val query: String, val ordinal: Int) : SqlQuery {
    override fun getSql(): String {
        return query
    }

    override fun bind(statement: SqlWritable) {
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
