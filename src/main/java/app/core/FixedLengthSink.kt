/*
 * Wraps a sink to enforce a declared body length, where -1 disables the checks, and finishes the
 * call exchange once, on the first failure or on a successful close.
 */
package app.core

import java.io.IOException
import java.net.ProtocolException
import okio.Buffer

class FixedLengthSink(
    val exchange: CallExchange,
    delegate: DataSink,
    val contentLength: Long
) : DelegatingSink(delegate) {

    var bytesWritten: Long = 0
    var closed: Boolean = false
    var completed: Boolean = false

    /**
     * Only the first call reaches exchange.finish; later calls return the given exception
     * unchanged.
     */
    fun finishWithException(e: IOException?): IOException? {
        if (completed) {
            return e
        }
        completed = true
        return exchange.finish(false, true, e)
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        closed = true

        // A short body throws here, before the delegate closes or the exchange finishes.
        if (contentLength != -1L && bytesWritten != contentLength) {
            throw ProtocolException("unexpected end of stream")
        }
        try {
            super.close()
            finishWithException(null)
        } catch (e: IOException) {
            throw finishWithException(e)!!
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            throw finishWithException(e)!!
        }
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")

        // Rejects overflow before delegating: with 6 of 10 written, writing 5 reports 11 received;
        // the count grows only after the delegate write succeeds.
        if (contentLength != -1L && bytesWritten + byteCount > contentLength) {
            throw ProtocolException("expected $contentLength bytes but received ${bytesWritten + byteCount}")
        }
        try {
            super.write(source, byteCount)
            bytesWritten += byteCount
        } catch (e: IOException) {
            throw finishWithException(e)!!
        }
    }
}
