package app.core

import okio.Buffer as Buffer2
import okio.Sink as ByteSink
import okio.Timeout

/** A [ByteSink] that throws away data that is written to it. */
class NullSink : ByteSink {
  override fun write(source: Buffer2, byteCount: Long) {
    // Skipping consumes the bytes, so the source drains as if written.
    source.skip(byteCount)
  }

  override fun flush() {
  }

  override fun timeout(): Timeout = Timeout.NONE

  override fun close() {
  }
}
