/*
 * Tees a response body into a cache sink: each read from upstream is also copied into the sink. At
 * end of stream it closes the sink. If a read fails, or the source is closed before it has been
 * fully read, it aborts the exchange instead. The closed flag makes these end actions happen at
 * most once.
 */
package app.core

import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.BufferedSink
import okio.Source
import okio.Timeout

class AutoCloseSource(val upstream: BufferedSource, val connection: Exchange,
    val buffer: BufferedSink) :
    Source {
    var closed = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = upstream.read(sink, byteCount)
        } catch (e: IOException) {
            // Aborts the exchange once, then rethrows the failure to the reader.
            if (!closed) {
                closed = true
                connection.abort()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1
        }
        // Copy the bytes just read into the cache sink
        sink.copyTo(buffer.buffer, sink.size - bytesRead, bytesRead)
        // Pushes completed segments on to the underlying sink so the cache copy does not pile up
        // in memory.
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout = upstream.timeout()

    @Throws(IOException::class)
    override fun close() {
        // If the rest of the body cannot be discarded, the exchange is aborted; upstream is closed
        // in every case.
        if (!closed && !Util.discard(this)) {
            closed = true
            connection.abort()
        }
        upstream.close()
    }
}
