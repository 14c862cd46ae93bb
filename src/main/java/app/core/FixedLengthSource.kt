/*
 * Exposes exactly the declared number of body bytes of an exchange, closing the source once they
 * are read. A stream that ends early stops new exchanges on the connection and throws
 * ProtocolException.
 */
package app.core

import java.net.ProtocolException
import okio.Buffer

internal class FixedLengthSource(private val owner: HttpExchange, private var remaining: Long) :
    AbstractSource(owner) {
  init {
    if (remaining == 0L) closeSource()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (remaining == 0L) return -1

    // Caps the read at what remains: with 100 bytes left and 8192 requested, at most 100 are read.
    val read = super.read(sink, minOf(remaining, byteCount))
    if (read == -1L) {
      (owner.codec as ConnectionState).noNewExchanges()
      val e = ProtocolException("unexpected end of stream")
      closeSource()
      throw e
    }

    remaining -= read
    if (remaining == 0L) closeSource()
    return read
  }

  override fun close() {
    if (closed) return

    if (remaining != 0L && !TimeUtils.discard(this)) {
      (owner.codec as ConnectionState).noNewExchanges()
      closeSource()
    }

    closed = true
  }
}
