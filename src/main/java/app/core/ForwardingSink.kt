package app.core

import okio.Buffer as Buffer2
import okio.Sink as ByteSink
import okio.Timeout as IoTimeout

/**
 * Forwards every call to delegate. Subclasses may override write, flush and close, but timeout and
 * toString are final.
 */
abstract class ForwardingSink(val delegate: ByteSink) : ByteSink {

    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    final override fun timeout(): IoTimeout = delegate.timeout()

    override fun close() {
        delegate.close()
    }

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
