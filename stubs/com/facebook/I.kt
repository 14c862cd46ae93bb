package com.facebook

/**
 * Stand-in for the Facebook SDK's settings (short name `I`; the SDK is not served), as
 * CrashShieldHandler asks [c] whether the SDK may report a crash on its own. No SDK is set up
 * here, so it never does.
 */
object I {
    @JvmStatic
    fun c(): Boolean = false
}
