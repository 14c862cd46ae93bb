/*
 * Runs one of two stream actions on an HTTP/2 connection, chosen by kind. Kind 0 removes streamId
 * from the connection's stream map while holding the connection's monitor. Any other kind writes a
 * stream reset with errorCode, and an IOException from that write fails the whole connection. Both
 * branches return -1.
 */
package app.core

import java.io.IOException

class ConnectionTask constructor(
    name: String,
    val connection: Http2Connection,
    val streamId: Int,
    val errorCode: StreamError,
    val kind: Int,
) : NamedTask(name, true) {

    override fun execute(): Long {
        when (this.kind) {
            0 -> {
                val logger = this.connection.logger
                val errorCode = this.errorCode
                synchronized(this.connection) {
                    this.connection.streams.remove(this.streamId)
                }
            }
            else -> {
                val http2Connection = this.connection
                try {
                    val streamId = this.streamId
                    val errorCode = this.errorCode
                    http2Connection.writer.rstStream(streamId, errorCode)
                } catch (e: IOException) {

                    http2Connection.fail(e)
                }
            }
        }
        return -1L
    }
}
