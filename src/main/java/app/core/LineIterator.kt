/*
 * Iterates over the lines of a string, splitting on \r\n, \r or \n and leaving the separators out.
 * hasNext scans ahead once and caches the result until next consumes it and moves position past
 * the separator.
 */
package app.core

class LineIterator(val text: String) : Iterator<String> {

    private var state: Int = State.NotReady

    private var position: Int = 0
    private var lineEnd: Int = 0
    private var separatorLength: Int = 0

    override fun hasNext(): Boolean {
        if (state != State.NotReady) {
            return state == State.Ready
        }

        // A negative separator length marks that the last line has been returned
        if (separatorLength < 0) {
            state = State.Done
            return false
        }

        // Example: for a\r\nb the first scan finds \r at index 1 followed by \n, giving line a
        // with separator length 2. The next scan finds no separator, so b runs to the end with
        // length -1. Empty text yields one empty line, and a trailing separator yields a final
        // empty line.
        var lineEnd = text.length
        var separatorLength = -1

        for (i in position until text.length) {
            val c = text[i]
            if (c == '\r' || c == '\n') {
                separatorLength =
                    if (c == '\r' && i + 1 < text.length && text[i + 1] == '\n') 2 else 1
                lineEnd = i
                break
            }
        }

        this.state = State.Ready
        this.separatorLength = separatorLength
        this.lineEnd = lineEnd

        return true
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        state = State.NotReady
        return text.subSequence(position, lineEnd).toString()
            .also { position = lineEnd + separatorLength }
    }

    private object State {
        const val NotReady = 0
        const val Ready = 1
        const val Done = 2
    }
}
