/*
 * Adapts two kinds of input to an okio Source: an InputStream read under a Timeout, or another
 * WrappedStream read while a SocketTimeout is entered. The constructor used fixes which branch
 * read, close, timeout and toString take. In the stream case, bytes go straight into the sink's
 * tail segment. In the other case, every read and close is bracketed by enter and exit, and a
 * timeout that fired becomes newTimeoutException.
 */
package app.core

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.Source
import okio.Timeout

internal class WrappedStream : Source {
  /**
   * Either an InputStream or a SocketTimeout; the timeout field is then a Timeout or the wrapped
   * WrappedStream.
   */
  private val inner: Any
  private val timeout: Any

  constructor(inner: SocketTimeout, timeout: WrappedStream) {
    this.inner = inner
    this.timeout = timeout
  }

  constructor(inner: InputStream, timeout: Timeout) {
    this.inner = inner
    this.timeout = timeout
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    when (inner) {
      is InputStream -> {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return 0L

        return try {
          (timeout as Timeout).throwIfReached()
          val tail = sink.writableSegment(1)
          // Copies at most the free room in the tail segment: with limit at 8000 and 1000 bytes
          // requested, 192 are read.
          val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
          val bytesRead = inner.read(tail.data, tail.limit, maxToCopy)
          if (bytesRead == -1) {
            // An empty tail segment is unlinked and recycled, so the sink keeps no empty segment
            // at end of stream.
            if (tail.pos == tail.limit) {
              sink.head = tail.pop()
              SegmentPool.recycle(tail)
            }
            return -1L
          }
          tail.limit += bytesRead
          sink.size += bytesRead
          bytesRead.toLong()
        } catch (e: AssertionError) {
          // Only AssertionErrors matching isAndroidGetsocknameError are rewrapped as IOException;
          // all others propagate unchanged.
          if (isAndroidGetsocknameError(e)) throw IOException(e) else throw e
        }
      }
      else -> {
        // Reads from the wrapped source while the async timeout is armed.
        inner as SocketTimeout
        timeout as WrappedStream
        inner.enter()
        val result = try {
          try {
            timeout.read(sink, byteCount)
          } catch (e: IOException) {
            throw if (inner.exit()) inner.newTimeoutException(e) else e
          }
        } catch (e: Throwable) {
          inner.exit()
          throw e
        }
        if (inner.exit()) throw inner.newTimeoutException(null)
        return result
      }
    }
  }

  override fun close() {
    when (inner) {
      is InputStream -> {
        inner.close()
      }
      else -> {
        inner as SocketTimeout
        timeout as WrappedStream
        inner.enter()
        try {
          try {
            timeout.close()
          } catch (e: IOException) {
            throw if (inner.exit()) inner.newTimeoutException(e) else e
          }
        } catch (e: Throwable) {
          inner.exit()
          throw e
        }
        if (inner.exit()) throw inner.newTimeoutException(null)
      }
    }
  }

  override fun timeout(): Timeout =
      when (inner) {
        is SocketTimeout -> inner
        else -> {
          timeout as Timeout
        }
      }

  override fun toString() =
      when (inner) {
        is SocketTimeout -> "AsyncTimeout.source($timeout)"
        else -> "source($inner)"
      }
}
