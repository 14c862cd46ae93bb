/*
 * A queued task that cancels one stream: it writes a CANCEL reset for streamId and then drops that
 * stream's pending push request under the connection lock. It returns -1L in every case.
 */
package app.core

import java.io.IOException

class StreamCancelTask(
    name: String,
    private val connection: StreamConnection,
    private val streamId: Int,
    private val headers: List<Any?>,
) : QueuedTask(name, true) {

    /**
     * isResponse is accepted but not used; both constructors build the same task.
     */
    constructor(
        name: String,
        connection: StreamConnection,
        streamId: Int,
        headers: List<Any?>,
        isResponse: Boolean,
    ) : this(name, connection, streamId, headers)

    override fun runOnce(): Long {
        val frameSink = connection.pushObserver
        val requestHeaders = headers
        try {
            connection.writer.resetStream(streamId, StreamError.CANCEL)
            // pushRequests is guarded by the connection's monitor, so removal takes that lock.
            synchronized(connection) {
                connection.pushRequests.remove(streamId)
            }
        } catch (e: IOException) {
        }
        return -1L
    }
}
