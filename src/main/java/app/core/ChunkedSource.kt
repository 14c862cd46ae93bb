/*
 * Reads an HTTP chunked transfer-encoded body from the exchange's line source. read fetches a new
 * chunk size whenever the current chunk is used up, then reads at most the bytes left in that
 * chunk. A zero-size chunk ends the body; the trailer lines that follow are built into headers,
 * stored on the exchange and passed to receiveHeaders.
 */
package app.core

import java.net.ProtocolException
import okio.Buffer
import okhttp3.HttpUrl

class ChunkedSource(
  private val exchange: HttpExchange,
  private val url: HttpUrl,
) : AbstractSource(exchange) {
  /**
   * -1 means no chunk header has been read yet; 0 means the current chunk is finished.
   */
  private var bytesRemaining = -1L
  private var hasMoreChunks = true

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (!hasMoreChunks) {
      return -1L
    }
    if (bytesRemaining == 0L || bytesRemaining == -1L) {
      readChunkSize()
      if (!hasMoreChunks) {
        return -1L
      }
    }
    // Capping at bytesRemaining keeps a read from running into the next size line; e.g. byteCount
    // 8192 with 10 bytes left reads at most 10.
    val read = super.read(sink, minOf(byteCount, bytesRemaining))
    if (read == -1L) {
      (exchange.connectionState as ExchangeConnection).noNewExchanges()
      val e = ProtocolException("unexpected end of stream")
      closeSource()
      throw e
    }
    bytesRemaining -= read
    return read
  }

  private fun readChunkSize() {
    // After a chunk's data, the line ending that follows it must be consumed before the next size
    // line can be read.
    if (bytesRemaining != -1L) {
      (exchange.source as LineSource).readUtf8LineStrict(Long.MAX_VALUE)
    }
    try {
      bytesRemaining = (exchange.source as LineSource).readHexadecimalUnsignedLong()
      val extensions =
        (exchange.source as LineSource).readUtf8LineStrict(Long.MAX_VALUE).trim()
      if (bytesRemaining < 0L || extensions.isNotEmpty() && !extensions.startsWith(";")) {
        throw ProtocolException(
          "expected chunk size and optional extensions" +
            " but was \"$bytesRemaining$extensions\"",
        )
      }
    } catch (e: NumberFormatException) {
      throw ProtocolException(e.message)
    }

    if (bytesRemaining == 0L) {
      hasMoreChunks = false
      // Read the trailer lines up to the first empty line.
      val headersReader = exchange.headersReader as HeadersReader
      val builder = HeadersBuilder(19)
      while (true) {
        val line = (headersReader.source as LineSource).readUtf8LineStrict(headersReader.headerLimit)
        headersReader.headerLimit -= line.length.toLong()
        if (line.isEmpty()) {
          exchange.trailers = builder.build()
          val client = exchange.client as HttpClient?
          val storage = client!!.storage
          val trailers = exchange.trailers as HeaderList?
          receiveHeaders(storage, url, trailers!!)
          closeSource()
          break
        }
        builder.addLine(line)
      }
    }
  }

  override fun close() {
    if (closed) return
    // If the remaining chunks cannot be discarded, the connection takes no new exchanges.
    if (hasMoreChunks && !discard(this)) {
      (exchange.connectionState as ExchangeConnection).noNewExchanges()
      closeSource()
    }
    closed = true
  }
}
