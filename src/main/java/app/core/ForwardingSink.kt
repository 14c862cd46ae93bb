/*
 * Okio Sink base class that passes writes, flushes and close straight to a wrapped sink.
 * Subclasses may override those three; timeout and toString are final and always delegate.
 */
package app.core

import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class ForwardingSink(val delegate: Sink) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    final override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
        delegate.close()
    }

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
