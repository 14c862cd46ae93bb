/*
 * Wraps a TlsSocketAdapterFactory and lazily builds one real TlsSocketAdapter, created from the
 * first matching socket that getDelegate sees and then reused for later sockets. Protocol and TLS
 * calls go through that adapter and yield null or do nothing while none exists.
 */
package app.core

import javax.net.ssl.SSLSocket

class SocketAdapterDelegate(@JvmField val socketAdapterFactory: TlsSocketAdapterFactory) :
    TlsSocketAdapter {
    @JvmField
    var delegate: TlsSocketAdapter? = null
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        getDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    override val isSupported: Boolean
        get() = true

    @Synchronized
    fun getDelegate(sslSocket: SSLSocket): TlsSocketAdapter? {
        // Synchronized so the adapter is created at most once; a non-matching socket neither
        // creates it nor clears one already built.
        if (null == delegate && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.create(sslSocket)
        }
        return delegate
    }
}
