package app.core

/**
 * The answer to a permission request, as the permission launchers hand it on (the location
 * request: GRANT_FINE, GRANT_COARSE; the notification request: GRANT; both: DENY, FOREVER_DENY
 * once the system no longer asks). Readers branch on the ordinal, so the order is fixed by them.
 */
enum class PermissionResult {
    GRANT,
    GRANT_FINE,
    GRANT_COARSE,
    DENY,
    FOREVER_DENY,
}

typealias SplashRequest = PermissionResult

typealias PermissionStatus = PermissionResult

/** The results as the permission events report them. */
object PermissionResults {
    /** A location answer: precise, approx, never or none. */
    @JvmStatic
    fun describeLocationAccuracy(result: PermissionResult): String = when (result.ordinal) {
        1 -> "precise"
        2 -> "approx"
        4 -> "never"
        else -> "none"
    }

    /** A notification answer: true, false, never (or empty for a location answer). */
    @JvmStatic
    fun describeAllowState(result: PermissionResult): String = when (result.ordinal) {
        0 -> "true"
        3 -> "false"
        4 -> "never"
        else -> ""
    }
}
