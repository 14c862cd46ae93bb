/*
 * Wraps an okio Source and passes read, timeout and close straight to it, so subclasses override
 * only the calls they want to intercept; toString shows the subclass name and the delegate.
 */
package app.core

import okio.Buffer
import okio.Source
import okio.Timeout

abstract class ForwardingSource(@get:JvmName("delegate") val delegate: Source) : Source {
    fun _deprecated_delegate(): Source {
        return delegate
    }
    override fun close() {
        delegate.close()
    }
    override fun read(sink: Buffer, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }
    override fun timeout(): Timeout {
        return delegate.timeout()
    }
    override fun toString(): String {
        return "${this::class.java.simpleName}(${delegate})"
    }
}
