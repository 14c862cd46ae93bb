/*
 * Turns one of several sources into a Sequence, with kind choosing the iterator: 0 array, 1
 * iterable, 2 line reader, 3 a given iterator, any other a string split into lines.
 */
package app.core

import java.io.BufferedReader

class MultiSequence(val source: Any, val kind: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> {(source as Array<Any?>).iterator()}
            1 -> {(source as Iterable<Any?>).iterator()}
            2 -> LineReaderIterator( this)
            // The same iterator is returned on every call, so a second pass resumes where the
            // first stopped.
            3 -> {source as (Iterator<Any?>)}
            else -> LineIterator(source as String)
        }
    }

    constructor(reader: BufferedReader) : this(reader, 2)
}
