/*
 * Adapts SSL sockets on Android for protocol negotiation through the platform's SSLSockets API.
 * Configuring enables session tickets and sets the ALPN protocol list, and the negotiated protocol
 * is read back afterwards.
 */
package app.core

import android.os.Build
import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
    override fun isSocketSupported(sslSocket: SSLSocket): Boolean =
        SSLSockets.isSupportedSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol
        // A null and an empty protocol both become null, so callers see a single "nothing
        // negotiated" value.
        return if (protocol == null || protocol == "") null else protocol
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            Platform.setUseSessionTickets(sslSocket)
            // Sets ALPN protocols
            val parameters = sslSocket.sslParameters
            // The parameters are read, changed and assigned back on the next line, which is how
            // the ALPN list reaches the socket.
            parameters.applicationProtocols = RadarHelper.toProtocolStrings(protocols).toTypedArray()
            sslSocket.sslParameters = parameters
        } catch (iae: IllegalArgumentException) {
            // Platform argument errors are rethrown as IOException, so callers handle a single
            // failure type.
            throw IOException("Android internal error", iae)
        }
    }

    override fun isSupported(): Boolean {
        // Requires a Dalvik VM and API level 29 or higher, where the SSLSockets calls exist.
        return RadarHelper.isDalvikVm && Build.VERSION.SDK_INT >= 29
    }
}
