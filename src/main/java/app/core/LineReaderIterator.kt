/*
 * Iterates the lines of the source's reader, reading one line ahead so that repeated hasNext calls
 * consume no extra input; the wrapped source must hold a BufferedReader or the cast fails.
 */
package app.core

import java.io.BufferedReader

// Reads lines lazily from the wrapped reader until it is exhausted
internal class LineReaderIterator(private val source: MultiSequence) : Iterator<String> {
    private var nextLine: String? = null

    private var endReached: Boolean = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !endReached) {
            nextLine = (source.source as BufferedReader).readLine()
            // After readLine returns null, the reader is not read again.
            endReached = nextLine == null
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        nextLine = null
        return answer!!
    }
}
