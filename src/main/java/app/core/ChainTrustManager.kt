/*
 * Validates a server certificate chain for a hostname through Android's X509TrustManagerExtensions
 * and returns the chain it accepted, turning any CertificateException into an
 * SSLPeerUnverifiedException. Two instances are equal when they wrap the very same
 * X509TrustManager.
 */
package app.core

import android.net.http.X509TrustManagerExtensions
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class ChainTrustManager(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : AbstractChainVerifier() {

    /**
     * Equality uses the identity of the wrapped trust manager, not its equals(), which matches the
     * identity hash in hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other is ChainTrustManager && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }

    override fun checkChain(
        chain: List<X509Certificate>,
        hostname: String
    ): List<X509Certificate> {
        try {
            return x509TrustManagerExtensions.checkServerTrusted(
                chain.toTypedArray(),
                "RSA",
                hostname
            )
        } catch (e: CertificateException) {
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }
    }
}
