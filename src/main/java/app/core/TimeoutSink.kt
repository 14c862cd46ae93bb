/*
 * Implements an okio Sink with two behaviours chosen by constructor and stored in mode. Mode 0
 * forwards write2, flush and close to another TimeoutSink while a SocketTimeout is entered,
 * turning a passed deadline into the timeout's exception; mode 1 copies buffer segments straight
 * to an OutputStream, checking a Timeout before each one. The out and timeout fields hold
 * different types per mode, so each method casts them according to mode.
 */
package app.core

import java.io.IOException
import java.io.OutputStream
import okio.Buffer
import okio.Sink
import okio.Timeout

class TimeoutSink : Sink {

    val out: Any
    val timeout: Any
    /**
     * 0 pairs a SocketTimeout with a wrapped sink, 1 an OutputStream with a Timeout; any other
     * value takes the mode 1 paths.
     */
    val mode: Int

    constructor(socketTimeout: SocketTimeout, timeoutSink: TimeoutSink) {
        mode = 0
        out = socketTimeout
        timeout = timeoutSink;

    }

    constructor(out: OutputStream, timeout: Timeout) {
        mode = 1
        this.out = out
        this.timeout = timeout;

    }

    @Throws(IOException::class)
    override fun close() {
        when (mode) {
            0 -> {
                val timeoutSink = timeout as TimeoutSink
                val socketTimeout = out as SocketTimeout
                socketTimeout.enter()
                try {
                    try {
                        timeoutSink.close()
                    } catch (ioException: IOException) {
                        // exit reports whether the deadline passed while entered; if so the
                        // IOException is replaced by a timeout exception built from it, otherwise
                        // it is rethrown unchanged.
                        throw if (socketTimeout.exit()) {
                            socketTimeout.newTimeoutException(ioException)
                        } else {
                            ioException
                        }
                    }
                } catch (e: Throwable) {
                    socketTimeout.exit()
                    throw e
                }
                // Even when the delegate succeeds, a passed deadline fails the call.
                if (socketTimeout.exit())
                    throw socketTimeout.newTimeoutException(null)
            }
            else -> {
                (out as OutputStream).close()
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun write2(source: Buffer, byteCount: Long) {
        var remaining = byteCount
        when (mode) {
            0 -> {
                BufferChecks.checkOffsetAndCount(source.size, 0L, remaining)
                while (remaining > 0L) {
                    var segment: Segment = source.head!!
                    var toWrite: Long = 0L
                    // Gather whole segments until 64 KiB or the remaining count is reached
                    while (toWrite < 65536L) {
                        // E.g. 100000 bytes in full 8192-byte segments: eight segments make 65536
                        // and end the loop, then the next round gathers 34464; each chunk gets its
                        // own enter and exit, so the deadline applies per chunk.
                        toWrite += (segment!!.limit - segment.pos).toLong()
                        if (toWrite < remaining) {
                            segment = segment.next!!
                            continue
                        } else {
                            toWrite = remaining
                            break
                        }
                    }
                    val timeoutSink = timeout as TimeoutSink
                    val socketTimeout = out as SocketTimeout
                    socketTimeout.enter()
                    try {
                        try {
                            timeoutSink.write2(source, toWrite)
                        } catch (ioException: IOException) {
                            throw if (socketTimeout.exit()) {
                                socketTimeout.newTimeoutException(ioException)
                            } else {
                                ioException
                            }
                        }
                    } catch (e: Throwable) {
                        socketTimeout.exit()
                        throw e
                    }
                    if (socketTimeout.exit()) throw socketTimeout.newTimeoutException(null)
                    remaining -= toWrite
                }
                return
            }
            else -> {
                BufferChecks.checkOffsetAndCount(source.size, 0L, remaining)
                while (remaining > 0L) {
                    (timeout as Timeout).throwIfReached()
                    val head: Segment = source.head!!
                    // At most one segment per pass; e.g. 10000 bytes over a full 8192-byte head
                    // writes 8192, then 1808 from the next segment.
                    val minOf = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
                    (out as OutputStream).write(head.data, head.pos, minOf)
                    head.pos += minOf
                    source.size -= minOf.toLong()
                    remaining -= minOf
                    // Release fully consumed segments
                    if (head.pos == head.limit) {
                        source.head = head.pop()
                        SegmentPool.recycle(head)
                    }
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        when (mode) {
            0 -> {
                val timeoutSink = timeout as TimeoutSink
                val socketTimeout = out as SocketTimeout
                // Same enter and exit wrapping as close and write2.
                socketTimeout.enter()
                try {
                    try {
                        timeoutSink.flush()
                    } catch (ioException: IOException) {
                        throw if (socketTimeout.exit()) {
                            socketTimeout.newTimeoutException(ioException)
                        } else {
                            ioException
                        }
                    }
                } catch (e: Throwable) {
                    socketTimeout.exit()
                    throw e
                }
                if (socketTimeout.exit()) throw socketTimeout.newTimeoutException(null)
            }
            else -> {
                (out as OutputStream).flush()
                return
            }
        }
    }

    /**
     * Mode 0 hands out the SocketTimeout itself, so deadlines set through it govern the wrapped
     * calls.
     */
    override fun timeout(): Timeout {
        when (mode) {
            0 -> {
                return out as SocketTimeout
            }
            else -> {
                return timeout as Timeout
            }
        }
    }

    /**
     * Mode 0 shows the wrapped sink, mode 1 the stream.
     */
    override fun toString(): String {
        return when (mode) {
            0 -> "AsyncTimeout.sink($timeout)"
            else -> "sink($out)"
        }
    }
}
