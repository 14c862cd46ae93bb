package app.core

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Room's pooled query (RoomSQLiteQuery) under the name the DAO code here uses: acquire takes the
 * argument count first, then the SQL. release hands the query back to Room's pool.
 */
class SqlQuery private constructor(private val query: RoomSQLiteQuery) :
    SupportSQLiteQuery by query, SupportSQLiteProgram by query {

    fun release() = query.release()

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String): SqlQuery = SqlQuery(RoomSQLiteQuery.acquire(sql, argCount))
    }
}

/** The same query under the name the read-count and ad-limit callers use. */
typealias RoomStatement = SqlQuery
