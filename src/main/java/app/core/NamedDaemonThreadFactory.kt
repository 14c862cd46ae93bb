/*
 * Creates threads that all share one fixed name and the daemon flag given at construction.
 */
package app.core

import java.util.concurrent.ThreadFactory

class NamedDaemonThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        val thread = Thread(r, name)
        thread.isDaemon = daemon
        return thread
    }
}
