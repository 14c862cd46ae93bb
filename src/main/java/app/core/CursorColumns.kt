package app.core

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow as columnIndex

/** Room's column lookup (CursorUtil) under the names the query callables use. */
object CursorColumns {
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = columnIndex(cursor, name)

    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = columnIndex(cursor, name)
}
