package app.core

import com.facebook.internal.X
import com.facebook.r

/**
 * Purchase-related event names and a check whether they can be processed.
 */
object PurchaseEvents {

    val PURCHASE_EVENTS: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe"
    )

    /**
     * Checks whether purchase events can be processed.
     *
     * @return true if both SDK checks pass and the remote service is available; false otherwise
     * or when a crash was caught.
     */
    fun isEventLoggingEnabled(): Boolean {
        // Once crash handling has flagged this class, the method returns false without running any
        // check.
        if (CrashShieldHandler.isIgnored(PurchaseEvents::class.java)) return false
        return try {
            if (r.g(r.b())) {
                return false
            }

            if (X.B()) {
                return false
            }

            // Availability of the remote service is resolved once and cached
            var serviceAvailable = false
            if (!CrashShieldHandler.isIgnored(ServiceChecker::class.java)) {
                try {
                    // A null value means the service has not been resolved yet. The first result
                    // is cached, and later calls reuse it without resolving again.
                    if (ServiceChecker.isServiceAvailable == null) {
                        val context = r.b()
                        ServiceChecker.isServiceAvailable = ServiceChecker.resolveService(context) != null
                    }
                    serviceAvailable = ServiceChecker.isServiceAvailable ?: false
                } catch (th: Throwable) {
                    CrashShieldHandler.handleCrash(ServiceChecker::class.java, th)
                    serviceAvailable = false
                }
            }
            serviceAvailable
        } catch (th: Throwable) {
            CrashShieldHandler.handleCrash(PurchaseEvents::class.java, th)
            false
        }
    }
}
