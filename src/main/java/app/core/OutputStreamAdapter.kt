/*
 * Wraps an okio Buffer or a FileOutputStream as an OutputStream. Neither subclass's close does
 * anything, so the wrapped object stays open and the caller remains responsible for it.
 */
package app.core

import java.io.FileOutputStream
import java.io.OutputStream
import okio.Buffer

abstract class OutputStreamAdapter : OutputStream(), AutoCloseable {
    class BufferOutputStream(
        private val buffer: Buffer,
    ) : OutputStreamAdapter() {
        /**
         * Closing does nothing to the buffer, so it can still be read after this stream is
         * finished.
         */
        override fun close() { /* no-op */
        }

        override fun flush() { /* no-op */
        }

        override fun toString(): String = "${buffer}.outputStream()"
        override fun write(
            source: ByteArray,
            offset: Int,
            byteCount: Int,
        ) {
            buffer.u(source, offset, byteCount)
        }

        override fun write(b: Int) {
            buffer.v(b)
        }
    }

    class FileStreamAdapter(
        private val outputStream: FileOutputStream,
    ) : OutputStreamAdapter() {
        // The wrapped file stream is left open.
        override fun close() { /* no-op */
        }

        /**
         * Flush and every write go straight to the file stream, so its exceptions reach the caller
         * unchanged.
         */
        override fun flush() = outputStream.flush()

        override fun write(b: ByteArray) = outputStream.write(b)

        override fun write(
            source: ByteArray,
            offset: Int,
            byteCount: Int,
        ) = outputStream.write(source, offset, byteCount)

        override fun write(b: Int) = outputStream.write(b)
    }
}
