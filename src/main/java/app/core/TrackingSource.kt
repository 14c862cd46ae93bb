/*
 * Reads a response body through the parent source and tracks end of stream. Reading -1 marks it
 * exhausted and releases the source at once; close calls closeSource only when that has not
 * happened yet.
 */
package app.core

import okio.Buffer

class TrackingSource(codec: ConnectionCodec) : ResponseBodySource(codec) {
    var exhausted: Boolean = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        // After exhaustion, reads keep returning -1 without touching the parent again.
        if (exhausted) return -1

        val read = super.read(sink, byteCount)

        if (read == -1L) {
            exhausted = true
            closeSource()
            return -1
        }

        return read
    }

    override fun close() {
        if (closed) return

        if (!exhausted) {
            closeSource()
        }

        closed = true
    }
}
