/*
 * Buffers outgoing bytes for one Connection and sends them in frames sized by the write window.
 * write queues data and drains frames once 16384 bytes or more are buffered, flush drains
 * everything, and close drains with the finish flag and then marks the sink closed. Window
 * bookkeeping runs under the stream's lock, and the data write runs outside it.
 */
package app.core

import okio.Buffer
import okio.Sink
import okio.Timeout

class StreamSink(
    val stream: Connection,
    val endOfStream: Boolean
) : Sink {
    val buffer = Buffer()
    var closed: Boolean = false

    /**
     * Sends at most what the window allows: with writeLimit 65535, bytesWritten 60000 and 16384
     * buffered, byteCount is 5535, and the frame is not finished because bytes remain.
     */
    fun writeFrame(canFinish: Boolean) {
        val byteCount: Long
        val outFinished: Boolean
        synchronized(stream) {
            stream.writeTimeout.enter()
            try {
                // Wait until the peer allows more bytes to be written
                while (stream.bytesWritten >= stream.writeLimit && !endOfStream && !closed && stream.errorCode() == null) {
                    stream.waitForUpdate()
                }
            } finally {
                stream.writeTimeout.exit()
            }

            stream.checkWritable()
            byteCount = minOf(stream.writeLimit - stream.bytesWritten, buffer.size)
            stream.bytesWritten += byteCount
            outFinished = canFinish && byteCount == buffer.size
        }

        stream.writeTimeout.enter()
        try {
            stream.connection.writeData(stream.id, outFinished, buffer, byteCount)
        } finally {
            stream.writeTimeout.exit()
        }
    }

    override fun close() {
        val bytes = Util.bytes

        val outFinished: Boolean
        synchronized(stream) {
            if (closed) {
                return
            }
            // outFinished only matters when the buffer is empty: an errored stream then sends no
            // closing frame.
            outFinished = stream.errorCode() == null
        }

        if (!stream.sink.endOfStream) {
            if (buffer.size > 0L) {
                // Only the frame that empties the buffer carries the finish flag.
                while (buffer.size > 0L) {
                    writeFrame(true)
                }
            } else if (outFinished) {
                stream.connection.writeData(stream.id, true, null, 0L)
            }
        }
        synchronized(stream) {
            closed = true
        }

        stream.connection.flush()
        stream.cancelIfNecessary()
    }

    override fun flush() {
        val bytes = Util.bytes

        synchronized(stream) {
            stream.checkWritable()
        }
        while (buffer.size > 0L) {
            writeFrame(false)
            stream.connection.flush()
        }
    }

    override fun timeout(): Timeout {
        return stream.writeTimeout
    }

    override fun write(source: Buffer, byteCount: Long) {
        val bytes = Util.bytes
        val buffer2 = this.buffer
        buffer2.write(source, byteCount)
        // Less than 16384 buffered bytes waits for a later write, flush or close.
        while (buffer2.size >= 16384L) {
            writeFrame(false)
        }
    }
}
