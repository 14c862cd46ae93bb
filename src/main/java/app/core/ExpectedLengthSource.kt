/*
 * Wraps a response body source for an Exchange and rejects bodies longer than expectedLength,
 * where -1 means the length is unknown. read counts the bytes that pass through. complete reports
 * to the exchange at most once: at end of stream, when the count reaches the expected length, on
 * close, on an IOException, or at construction when the length is zero.
 */
package app.core

import java.io.IOException
import java.net.ProtocolException

class ExpectedLengthSource(
    val call: Exchange,
    delegate: Source,
    val expectedLength: Long
) : ForwardingSource(delegate) {
    var bytesRead = 0L
    var callPending = true
    var errorReported = false
    var closed = false

    fun complete(e: IOException?): IOException? {
        // Later calls pass the error through without notifying the exchange again.
        if (errorReported) return e
        errorReported = true

        if (e == null && callPending) {
            callPending = false
        }
        // Whatever bodyComplete returns is what read and close rethrow when they catch an
        // IOException.
        return call.bodyComplete(true, false, e)
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (closed) throw IllegalStateException("closed")
        try {
            val read = delegate().read(sink, byteCount)

            if (callPending) {
                callPending = false
            }

            if (read == -1L) {
                complete(null)
                return -1
            }

            val newSize = bytesRead + read
            // Example: expectedLength 100 with 80 bytes already read, and 30 more arrive, gives
            // 110. The read fails before bytesRead is updated.
            if (expectedLength != -1L && newSize > expectedLength) {
                throw ProtocolException("expected $expectedLength bytes but received $newSize")
            }
            bytesRead = newSize

            if (newSize == expectedLength) {
                complete(null)
            }

            return read
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // Repeated close calls are no-ops, so complete runs only on the first.
        if (closed) return
        closed = true
        try {
            super.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    init {
        if (expectedLength == 0L) complete(null)
    }
}
