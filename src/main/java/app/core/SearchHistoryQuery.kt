package app.core

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as queryCursor
import java.util.concurrent.Callable

/** Reads the keywords the query selects (first column), in its order, then gives the query back. */
class SearchHistoryQuery(private val dao: SearchDao, private val query: RoomSQLiteQuery) : Callable<List<String>> {
    override fun call(): List<String> {
        val cursor = queryCursor(dao.database, query, false, null)
        try {
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }
}
