package app.core

import okio.Buffer
import okio.Sink
import okio.Timeout

/** A [Sink] that throws away data that is written to it. */
class NullSink : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    // Skipping consumes the bytes, so the source drains as if written.
    source.skip(byteCount)
  }

  override fun flush() {
  }

  override fun timeout(): Timeout = Timeout.NONE

  override fun close() {
  }
}
