package app.core

import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import okhttp3.internal.http2.ErrorCode
import okio.AsyncTimeout

// The HTTP/2 stream that StreamSource reads from, under the names it uses.

/** The reset of a stream by the peer or by this side, with its error code. */
typealias ErrorCodeException = okhttp3.internal.http2.StreamResetException

/**
 * One stream [id] of [session]: the read timeout, how many bytes were read and acknowledged, and
 * the error code once the stream is reset. Readers wait on the stream's lock for more data.
 */
class Connection(@JvmField val id: Int, @JvmField val session: StreamSession) {
    @JvmField
    val readTimeout = StreamTimeout()

    /** The error that reset this stream, if it was reset with an exception of its own. */
    @JvmField
    var errorException: IOException? = null

    @JvmField
    var readBytesTotal = 0L

    @JvmField
    var readBytesAcknowledged = 0L

    private var resetCode: ErrorCode? = null

    /** The code the stream was reset with, or null while it is open. */
    @Synchronized
    fun errorCode(): ErrorCode? = resetCode

    /** Waits for data, a reset or a timeout; an interrupt becomes an InterruptedIOException. */
    @Throws(InterruptedIOException::class)
    fun waitForIo() {
        try {
            (this as Object).wait()
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException()
        }
    }

    /** Once its reader closed, the stream is dropped from the session. */
    fun cancelStreamIfNecessary() {
        session.removeStream(id)
    }

    /** The read timeout: when it fires the stream is cancelled, and the read that waited fails. */
    inner class StreamTimeout : AsyncTimeout() {
        override fun timedOut() {
            synchronized(this@Connection) {
                if (resetCode == null) resetCode = ErrorCode.CANCEL
                (this@Connection as Object).notifyAll()
            }
        }

        @Throws(IOException::class)
        fun exitAndThrowIfTimedOut() {
            if (exit()) throw SocketTimeoutException("timeout")
        }
    }
}

/**
 * The connection that [Connection]s share: its [settings] and its flow control, the window
 * updates owed to the peer per stream and the bytes read across streams.
 */
class StreamSession(@JvmField val settings: StreamSettings) {
    @JvmField
    val pendingWindowUpdates = HashMap<Int, Long>()

    @JvmField
    var readBytesTotal = 0L

    @JvmField
    val streams = HashMap<Int, Connection>()

    /** Notes that [bytes] more may be sent to stream [streamId]. */
    @Synchronized
    fun writeWindowUpdateLater(streamId: Int, bytes: Long) {
        pendingWindowUpdates[streamId] = (pendingWindowUpdates[streamId] ?: 0L) + bytes
    }

    /** Counts [read] bytes consumed on the connection. */
    @Synchronized
    fun updateConnectionFlowControl(read: Long) {
        readBytesTotal += read
    }

    @Synchronized
    fun removeStream(streamId: Int) {
        streams.remove(streamId)
        pendingWindowUpdates.remove(streamId)
    }
}

/** A connection's settings: the initial flow-control window of each stream (65535 by default). */
class StreamSettings(private val windowSize: Int = 65535) {
    fun initialWindowSize(): Int = windowSize
}
