package app.core

import java.io.IOException
import okio.Buffer as Buffer2
import okio.Source
import okio.Timeout

/**
 * A source that reads the data received on a stream of [owner].
 */
class StreamSource(
  val owner: Connection,
  val streamId: Long,
  var finishedWhenEmpty: Boolean,
) : Source {

  /** Buffer with incoming data. */
  val receiveBuffer = Buffer2()

  val trailerBuffer = Buffer2()

  /**
   * Buffered bytes are returned before any error, so an error only surfaces once the buffer is
   * empty. The call blocks in waitForIo until data arrives, the stream finishes, or an error is
   * recorded.
   */
  override fun read(sink: Buffer2, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    var errorException: IOException? = null
    var totalRead: Long
    var tryAgain: Boolean

    do {
      synchronized(owner) {
        // Start the read timeout before checking for errors.
        owner.readTimeout.enter()
        try {
          errorException = if (owner.errorCode() != null) owner.errorException ?: ErrorCodeException(owner.errorCode()!!) else null

          if (closed) {
            throw IOException("stream closed")
          }

          tryAgain = false
          if (receiveBuffer.size > 0) {
            // Buffered bytes are read even if an error was received.

            totalRead = receiveBuffer.read(sink, minOf(byteCount, receiveBuffer.size))
            owner.readBytesTotal += totalRead
            val unacknowledgedBytesRead = owner.readBytesTotal - owner.readBytesAcknowledged
            // A window update goes out only once half the initial window is read but
            // unacknowledged. For example, a 65535 window gives 32767 with integer division. No
            // update is sent after an error.
            if (errorException == null && unacknowledgedBytesRead >= owner.session.settings.initialWindowSize() / 2) {
              // Flow control: notify the peer that we're ready for more data!
              owner.session.writeWindowUpdateLater(owner.id, unacknowledgedBytesRead)
              owner.readBytesAcknowledged = owner.readBytesTotal
            }
          } else if (finishedWhenEmpty || errorException != null) {
            totalRead = -1
          } else {
            owner.waitForIo() // Wait for more data, then try again.
            tryAgain = true
            totalRead = -1
          }
        } finally {
          // Ensure early exit is still accounted for timeout()
          owner.readTimeout.exitAndThrowIfTimedOut()
        }
      }
    } while (tryAgain)

    if (totalRead != -1L) {
      // Connection-level flow control is updated outside the owner lock.
      sendWindowUpdate(totalRead)
      return totalRead
    }

    // An error replaces end-of-stream only when no bytes were read on this call.
    errorException?.let { throw it }

    return -1
  }

  /** Reports the bytes consumed by the reader to the connection's flow control. */
  fun sendWindowUpdate(totalRead: Long) {
    owner.session.updateConnectionFlowControl(totalRead)
  }

  override fun timeout(): Timeout = owner.readTimeout

  override fun close() {
    val bytesDiscarded: Long
    synchronized(owner) {
      closed = true
      bytesDiscarded = receiveBuffer.size
      receiveBuffer.clear()
      (owner as Object).notifyAll()
    }
    // Discarded bytes count as consumed, so connection flow control still gets credit for them.
    if (bytesDiscarded > 0) sendWindowUpdate(bytesDiscarded)
    owner.cancelStreamIfNecessary()
  }

  var closed: Boolean = false
}
