/*
 * Indexes CA certificates by subject name and finds the one that issued and signed a given
 * certificate. The constructor groups certificates that share a subject into insertion-ordered
 * sets, which drop equal duplicates. Lookup narrows the candidates by issuer name, then tries each
 * candidate's public key.
 */
package app.core

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustAnchorStore(vararg caCerts: X509Certificate) : TrustAnchors {

    val certsByPrincipal: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> =
        LinkedHashMap()

    init {
        for (cert in caCerts) {
            val subject = cert.subjectX500Principal
            var subjectCerts: LinkedHashSet<X509Certificate>? = certsByPrincipal[subject]
            if (subjectCerts == null) {
                subjectCerts = LinkedHashSet()
                certsByPrincipal[subject] = subjectCerts
            }
            subjectCerts.add(cert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val subjectCerts = certsByPrincipal[issuer] ?: return null
        for (subjectCert in subjectCerts) {
            try {
                // Any verification failure moves on to the next candidate; null means that no
                // candidate verified the certificate.
                cert.verify(subjectCert.publicKey)
                return subjectCert
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean = other === this ||
        other is TrustAnchorStore &&
        other.certsByPrincipal == certsByPrincipal

    override fun hashCode(): Int = certsByPrincipal.hashCode()
}
