package app.core

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import x.LevelBuilder

/**
 * LevelChains' index table for a bidding list of [size] placements: the default level's indexes
 * and every level's, as LevelBuilder gives them to CloudSmithAdLoader.
 */
fun inflate(size: Int): Pair<List<Int>, List<List<Int>>> {
    // Below three placements there is no level table: the whole list is taken, as
    // CloudSmithAdLoader does.
    if (size < 3) return (0 until size).toList() to emptyList()
    val table = LevelBuilder.forSize(size)
    return table.defaultLevel to table.levels
}

/** The function CursorFactoryAdapter hands SQLiteDatabase.CursorFactory's four arguments to. */
typealias CursorFactoryFunction = (SQLiteDatabase, SQLiteCursorDriver, String?, SQLiteQuery) -> Cursor
