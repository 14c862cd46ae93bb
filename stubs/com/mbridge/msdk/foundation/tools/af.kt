package com.mbridge.msdk.foundation.tools

/**
 * Stand-in for the Mintegral SDK's log (short name `af`; the SDK is not served), as app.core's
 * MiscUtils hands a tag and a message to [a] and [b]. The SDK's log is not kept here.
 */
object af {
    @JvmStatic
    fun a(tag: String?, message: String) {}

    @JvmStatic
    fun b(tag: String?, message: String) {}
}
