/*
 * Writes a body in HTTP chunked transfer coding onto the exchange's RealSink. Each write emits one
 * chunk: a hexadecimal size line, the bytes, then CRLF. Close is synchronized and writes the
 * zero-size terminating chunk only once. It then detaches the forwarding timeout from the exchange
 * and sets the exchange state to 3. After close, flush does nothing and write throws.
 */
package app.core

/**
 * 分块传输的写入端
 */
class ChunkedSink(exchange: HttpExchange) : ByteSink {
    /**
     * 是否关闭
     */
    @JvmField
    var closed: Boolean = false

    /**
     * HTTP交换
     */
    @JvmField
    val exchange: HttpExchange = exchange

    /**
     * 超时
     */
    @JvmField
    val timeout: ForwardingTimeout = ForwardingTimeout((exchange.sink as RealSink).delegate.timeout())

    /**
     * 关闭：写入结束块
     */
    @Synchronized
    override fun close() {
        // Repeated close calls stop here, so the terminating chunk and the timeout detach happen
        // once.
        if (closed) {
            return
        }
        closed = true
        (exchange.sink as RealSink).writeUtf8("0\r\n\r\n")
        HttpExchange.detachTimeout(exchange, timeout)
        exchange.state = 3
    }

    @Synchronized
    override fun flush() {
        if (closed) {
            return
        }
        (exchange.sink as RealSink).flush()
    }

    /**
     * 以十六进制长度为前缀写入一个块
     */
    override fun write(source: Buffer, byteCount: Long) {
        if (closed) {
            throw IllegalStateException("closed")
        }
        // An empty write emits nothing, because a chunk of size zero would mark the end of the
        // body.
        if (byteCount == 0L) {
            return
        }
        val exchange = this.exchange
        val output = exchange.sink as RealSink
        if (output.closed) {
            throw IllegalStateException("closed")
        }
        // The size is written straight into the output buffer. For 26 bytes the header is 1a, so
        // the frame is 1a CRLF, the 26 bytes, CRLF.
        output.buffer.writeHexadecimalUnsignedLong(byteCount)
        output.emitCompleteSegments()
        val sink = exchange.sink as RealSink
        sink.writeUtf8("\r\n")
        sink.write(source, byteCount)
        sink.writeUtf8("\r\n")
    }

    override fun timeout(): Timeout {
        return timeout
    }
}
