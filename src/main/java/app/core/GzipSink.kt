/*
 * Writes gzip output into a buffer. The header goes out at construction, each write updates a
 * CRC32 over the uncompressed bytes and then hands them to a DeflaterSink, and close finishes the
 * stream and appends the trailer. Close must come last.
 */
package app.core

import java.util.zip.CRC32
import java.util.zip.Deflater
import okio.Buffer
import okio.Sink
import okio.Timeout

class GzipSink(sink: Buffer) : Sink {
    val sink = BufferedSinkImpl(sink)
    /**
     * Level -1 is the Deflater default, and nowrap true emits raw deflate data, since gzip
     * supplies its own header and trailer.
     */
    val deflater = Deflater(-1, true)
    val deflaterSink = DeflaterSink(this.sink, deflater)
    val crc = CRC32()
    var closed = false

    init {
        // gzip header: magic number, deflate method, flags, modification time, extra flags, OS
        val buffer = this.sink.buffer
        buffer.writeShort(8075)
        buffer.writeByte(8)
        buffer.writeByte(0)
        buffer.writeInt(0)
        buffer.writeByte(0)
        buffer.writeByte(0)
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")
        if (byteCount == 0L) return

        var bSeg = source.head
        bSeg = bSeg!!
        var remaining = byteCount

        // The checksum is taken over the segments still in source, before deflaterSink.write is
        // handed the same bytes.
        while (remaining > 0) {
            val bLimit = bSeg!!
            val copy = minOf(remaining, (bLimit.limit - bLimit.pos).toLong()).toInt()
            crc.update(bLimit.data, bLimit.pos, copy)
            remaining -= copy.toLong()
            bSeg = bLimit.next
            bSeg = bSeg!!
        }

        deflaterSink.write(source, byteCount)
    }

    override fun flush() {
        deflaterSink.flush()
    }

    override fun timeout(): Timeout {
        return sink.sink.timeout()
    }

    override fun close() {
        if (closed) return

        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflaterSink.deflate(false)

            val crcValue = crc.getValue().toInt()
            if (sink.closed) throw IllegalStateException("closed")
            val s1 = sink.buffer
            // gzip stores the trailer fields little-endian, so the byte order is reversed before
            // the big-endian writeInt.
            s1.writeInt(ByteUtils.reverseBytes(crcValue))
            sink.emitCompleteSegments()

            // The trailer's size field holds the uncompressed input length, kept modulo 2^32 by
            // the Int conversion.
            val bytesRead = deflater.getBytesRead().toInt()
            if (sink.closed) throw IllegalStateException("closed")
            val s2 = sink.buffer
            s2.writeInt(ByteUtils.reverseBytes(bytesRead))
            sink.emitCompleteSegments()
        } catch (t: Throwable) {
            thrown = t
        }

        // Cleanup continues after a failure; only the first Throwable is kept and rethrown once
        // closed is set, so a second close returns at once.
        try {
            deflater.end()
        } catch (t: Throwable) {
            if (thrown == null) thrown = t
        }

        try {
            sink.close()
        } catch (t: Throwable) {
            if (thrown == null) thrown = t
        }

        closed = true
        if (thrown != null) {
            throw thrown!!
        }
    }
}
