/*
 * Acts as a ThreadTimeout whose expiry action depends on what it wraps: a Connection is closed
 * with CANCEL and may send a ping, a CancellableCall is cancelled, and a Socket is closed with
 * close failures logged. The public constructors choose the private kind code, 0, 1 or 2.
 * throwIfTimedOut and newTimeoutException turn a timeout into a SocketTimeoutException for
 * callers.
 */
package app.core

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout private constructor(val kind: Int, val value: Any) : ThreadTimeout() {

    constructor(call: CancellableCall) : this(1, call)
    constructor(connection: Connection) : this(0, connection)
    constructor(socket: Socket) : this(2, socket)

    override fun timedOut() {
        when (kind) {
            0 -> {
                (value as Connection).closeLater(StreamError.CANCEL)
                val peer = (value as Connection).peer
                // The ping and pong counters are read and updated under the peer's lock so that
                // the check and the increment happen together.
                synchronized(peer) {
                    val pongsReceived = peer.pongsReceived
                    val pingsSent = peer.pingsSent
                    // Nothing to send while an earlier ping is still unanswered
                    if (pongsReceived < pingsSent) {
                        return
                    }
                    // Example: after 3 pings and 3 pongs this counts a fourth ping; a later
                    // timeout before its pong sees 3 < 4 and sends nothing.
                    peer.pingsSent = pingsSent + 1L
                    // The pong is due 1,000,000,000 ns, one second, from now.
                    peer.pongDeadlineNs = System.nanoTime() + 1000000000
                }
                peer.writerQueue.schedule(ConnectionTask(peer.name + " ping", peer, 1), 0L)
            }
            1 -> {
                (value as CancellableCall).cancel()
            }
            else -> {
                try {
                    (value as Socket).close()
                } catch (e: Exception) {
                    IoLogger.logger.log(
                        Level.WARNING,
                        "Failed to close timed out socket " + value,
                        e
                    )
                } catch (e2: AssertionError) {
                    // Only AssertionErrors that SocketErrors.isExpected accepts are logged like
                    // other close failures; any other is rethrown.
                    if (!SocketErrors.isExpected(e2)) {
                        throw e2
                    }
                    IoLogger.logger.log(
                        Level.WARNING,
                        "Failed to close timed out socket " + value,
                        e2
                    )
                }
            }
        }
    }

    fun throwIfTimedOut() {
        if (cancelTimeout()) {
            throw newTimeoutException(null)
        }
    }

    fun newTimeoutException(cause: IOException?): IOException {
        // newTimeoutException(e) returns SocketTimeoutException("timeout") with e as its cause;
        // with null no cause is set.
        return SocketTimeoutException("timeout").also { if (cause != null) it.initCause(cause) }
    }
}
