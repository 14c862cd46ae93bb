/*
 * Lets a Kotlin function value act as an SQLiteDatabase.CursorFactory: each newCursor call
 * forwards its four arguments unchanged to delegate and returns the cursor it builds.
 */
package app.core

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryAdapter(
	val delegate: CursorFactoryFunction
) : SQLiteDatabase.CursorFactory {
	override fun newCursor(
		db: SQLiteDatabase,
		masterQuery: SQLiteCursorDriver,
		editTable: String?,
		query: SQLiteQuery
	): Cursor {
		return delegate(db, masterQuery, editTable, query)
	}
}
