/*
 * Creates the SQLite helper lazily through OpenHelperFactory, the first time writableDatabase is
 * read. close and setWriteAheadLoggingEnabled touch the helper only if it already exists, so
 * neither forces it to be created. The WAL choice is stored in writeAheadLogging in either case.
 */
package app.core

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

class DatabaseOpenHelper(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val useNoBackupDirectory: Boolean,
    val allowDataLoss: Boolean
) : DatabaseConfig {

    var writeAheadLogging = false

    val delegate = lazy(OpenHelperFactory(this, 6))

    override val writableDatabase: SqlDatabase
        get() = (delegate.value as DbOpenHelper).getSupportDatabase(true)

    override fun close() {
        if (delegate.isInitialized()) {
            (delegate.value as DbOpenHelper).close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (delegate.isInitialized()) {
            val value: SQLiteOpenHelper = delegate.value as DbOpenHelper
            value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLogging = enabled
    }

}
