/*
 * Adapts SQLiteProgram to SqlWritable by forwarding each bind and close call unchanged; the
 * overrides are final, so subclasses cannot alter binding. Indices follow SQLiteProgram, which
 * counts parameters from 1.
 */
package app.core

import android.database.sqlite.SQLiteProgram

open class SqliteProgramBinder(val program: SQLiteProgram) : SqlWritable {
    final override fun bindDouble(index: Int, value: Double) { 
        program.bindDouble(index, value)
    }
    final override fun close() {
    program.close()
    }
    final override fun bindString(index: Int, value: String) { 
        program.bindString(index, value)
    }
    final override fun bindLong(index: Int, value: Long) { 
program.bindLong(index, value)
    }
    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }
    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }
}
