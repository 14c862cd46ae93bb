package com.facebook.internal

import android.net.Uri

/** Stand-in for the Facebook SDK's Utility (not served): the checks the app's share validation calls. */
object Utility {
    @JvmStatic
    fun isNullOrEmpty(s: String?): Boolean = s.isNullOrEmpty()

    /** An http or https URI. */
    @JvmStatic
    fun isWebUri(uri: Uri?): Boolean {
        val scheme = uri?.scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }
}
