/*
 * Reads an HTTP/2 header block that continues across CONTINUATION frames and exposes only the
 * payload bytes as one stream. The field left counts the unread payload bytes of the current
 * frame. When left reaches zero, read skips padding and stops if the last frame had END_HEADERS
 * set; otherwise it parses the next 9-byte frame header and checks it.
 */
package app.core

import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import java.io.IOException
import java.util.logging.Level
import kotlin.math.min

class Http2ContinuationSource(val source: BufferedSource) : Source {
    var length = 0
    var flags = 0
    var streamId = 0

    /**
     * Payload bytes of the current frame not yet returned; zero makes read parse the next frame
     * header.
     */
    var left = 0
    /**
     * Bytes to skip before the next frame header; set back to zero once skipped.
     */
    var padding = 0

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        while (left == 0) {
            source.skip(padding.toLong())
            padding = 0
            // END_HEADERS flag
            if (flags and 0x4 != 0) return -1L

            // Saved so the next frame can be checked against the stream of the frame before it.
            val previousStreamId = streamId

            // readMedium gives the 24-bit payload length; the type byte and the flags byte follow,
            // then a 4-byte stream id.
            left = source.readMedium()
            length = left
            val type = source.readByte().toInt() and 0xff
            flags = source.readByte().toInt() and 0xff
            val logger = Http2FrameReader.logger
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(Http2Frames.frameLog(streamId, length, type, flags, true))
            }
            // Masking clears the reserved top bit, leaving a 31-bit stream id.
            streamId = source.readInt() and 0x7fffffff
            // 9 is the CONTINUATION frame type
            if (type != 9) {
                throw IOException("$type != TYPE_CONTINUATION")
            }
            if (streamId != previousStreamId) {
                throw IOException("TYPE_CONTINUATION streamId changed")
            }
        }

        // The read is capped at the frame's remaining payload, so header bytes of the next frame
        // never reach the sink; for example, left 10 and byteCount 100 read at most 10.
        val read = source.read(sink, min(byteCount, left.toLong()))
        if (read == -1L) return -1L
        left -= read.toInt()
        return read
    }

    override fun timeout(): Timeout = source.timeout()

    override fun close() {
    }
}
