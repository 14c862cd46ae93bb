package app.core

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Open-helper delegate of a database given by the CREATE TABLE statements of its current version:
 * creates and drops those tables, and checks a created or migrated file against them column by
 * column (name, type, NOT NULL, key position), as Room's generated delegates do. [opened] hands
 * the open database to its RoomDatabase, whose invalidation tracker starts there.
 */
open class RoomSchemaDelegate(
    version: Int,
    private val tables: List<String>,
    private val opened: (SupportSQLiteDatabase) -> Unit,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        tables.forEach(db::execSQL)
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        tables.forEach { db.execSQL("DROP TABLE IF EXISTS `${tableName(it)}`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = opened(db)

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (sql in tables) {
            val expected = expectedTable(sql)
            val found = TableInfo.read(db, expected.name)
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "${expected.name}.\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {
        val COLUMN = Regex("`(\\w+)` (\\w+)(.*)")

        fun tableName(sql: String) = sql.substringAfter("EXISTS `").substringBefore('`')

        /** The table a statement written as "`name` TYPE [NOT NULL] ..., PRIMARY KEY(`a`, `b`)" creates. */
        fun expectedTable(sql: String): TableInfo {
            val body = sql.substringAfter('(').substringBeforeLast(')')
            val keys = body.substringAfter("PRIMARY KEY(", "").substringBefore(')')
                .split(',').map { it.trim().trim('`') }
            val columns = LinkedHashMap<String, TableInfo.Column>()
            for (definition in body.split(", ")) {
                val match = COLUMN.matchEntire(definition.trim()) ?: continue
                val (name, type, rest) = match.destructured
                val key = if ("PRIMARY KEY" in rest) 1 else keys.indexOf(name) + 1
                columns[name] = TableInfo.Column(name, type, "NOT NULL" in rest, key, null, TableInfo.CREATED_FROM_ENTITY)
            }
            return TableInfo(tableName(sql), columns, emptySet(), emptySet())
        }
    }
}
