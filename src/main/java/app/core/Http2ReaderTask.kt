/*
 * Reads HTTP/2 frames for a connection on the thread that runs this task. It first demands the
 * SETTINGS preface, then reads until the reader reports no further frame, and finally closes the
 * connection with codes that show how reading ended.
 */
package app.core

import java.io.IOException

class Http2ReaderTask(
    val owner: Http2Connection,
    val reader: Http2Reader
) : () -> Unit {
    override fun invoke() {
        // These values are kept if a non-IO exception escapes, so the finally block still closes
        // with INTERNAL_ERROR for both.
        var error: ErrorCode = ErrorCode.INTERNAL_ERROR
        var streamError: ErrorCode = ErrorCode.INTERNAL_ERROR
        var exception: IOException? = null
        try {
            if (!reader.nextFrame(true, this)) {
                throw IOException("Required SETTINGS preface not received")
            }

            while (true) {
                val hasFrame = reader.nextFrame(false, this)
                if (!hasFrame) break
            }
            error = ErrorCode.NO_ERROR
            streamError = ErrorCode.CANCEL
        } catch (e: IOException) {
            error = ErrorCode.PROTOCOL_ERROR
            streamError = ErrorCode.PROTOCOL_ERROR
            exception = e
        } finally {
            owner.close(error, streamError, exception)
            Util.closeQuietly(reader)
        }
    }
}
