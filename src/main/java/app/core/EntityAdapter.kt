package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Preference

/** Room's insert of WorkManager's Preference rows (kind 13), replacing a row of the same key. */
class EntityAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Preference>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Preference) {
        statement.bindString(1, entity.key)
        val value = entity.value
        if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
    }
}

/** Room's acquire with the argument count first. */
fun androidx.room.RoomSQLiteQuery.Companion.acquire(argumentCount: Int, query: String): androidx.room.RoomSQLiteQuery =
    acquire(query, argumentCount)
