/*
 * Reads a response body through the exchange's codec, wrapping its timeout in a ForwardingTimeout.
 * When a read throws IOException, the connection is marked to take no new exchanges and
 * closeSource runs before the error is rethrown. closeSource needs exchange state 5, returns
 * quietly at 6 and throws otherwise.
 */
package app.core

import java.io.IOException
import okio.Buffer
import okio.Source
import okio.Timeout

abstract class AbstractSource(private val exchange: HttpExchange) : Source {
    var closed = false
    private val timeout = ForwardingTimeout((exchange.codec as RawSource).upstream.timeout())

    fun closeSource() {
        val outer = exchange
        val state = outer.state
        if (state == 6) {
            return
        } else if (state != 5) {
            throw IllegalStateException("state: " + outer.state)
        }
        HttpExchange.detachTimeout(outer, timeout)
        outer.state = 6
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            val outer = exchange
            return (outer.codec as RawSource).read(sink, byteCount)
        } catch (e: IOException) {
            (exchange.connection as ConnectionState).noNewExchanges()
            closeSource()
            throw e
        }
    }

    override fun timeout(): Timeout {
        return timeout
    }
}
