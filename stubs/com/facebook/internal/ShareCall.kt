package com.facebook.internal

import android.content.Intent
import android.net.Uri
import android.os.Bundle

/*
 * Stand-ins for the Facebook share SDK's internals (not served) under the short names the app's
 * share listener calls: the app call (`b`), the callback registry (`i`), the error setter and bundle
 * helpers (`X`, with the dialog setups, which fail: no Facebook app, no web dialog) and the
 * dialog base's automatic mode (`o`).
 */

/** An app call: the intent to launch ([a]), its request code ([b]), its error; [c] marks it pending. */
class b(@JvmField var b: Int = 0) {
    @JvmField
    var a: Intent? = null
    var error: Throwable? = null
    var pending = false

    fun c() {
        pending = true
    }
}

/** The registry of result callbacks by request code. */
object i {
    private val callbacks = HashMap<Int, Any>()

    @JvmStatic
    fun a(requestCode: Int, callback: Any) {
        callbacks[requestCode] = callback
    }
}

/** Sets an app call's error: the call then launches nothing. */
object X {
    @JvmStatic
    fun U(call: b, e: Throwable) {
        call.error = e
        call.a = null
    }

    /** Puts value under key unless it is null or empty. */
    @JvmStatic
    fun N(bundle: Bundle, key: String, value: String?) {
        if (!value.isNullOrEmpty()) bundle.putString(key, value)
    }

    /** The URI as a string; null stays null. */
    @JvmStatic
    fun v(uri: Uri?): String? = uri?.toString()

    /** Puts the URI's string under key unless it is null. */
    @JvmStatic
    fun O(bundle: Bundle, key: String, uri: Uri?) {
        N(bundle, key, v(uri))
    }

    /** Sets the call up for the web dialog's [action]: no web dialog can show here, so the call gets an error. */
    @JvmStatic
    fun V(call: b, action: String, params: Bundle) {
        U(call, com.facebook.l(null))
    }

    /** Sets the call up for the Facebook app's dialog: no Facebook app here, so the call gets an error. */
    @JvmStatic
    fun T(call: b, parameters: Any, feature: Any?) {
        U(call, com.facebook.l(null))
    }
}

/** The share dialog base's automatic mode ([d]), a route's mode until one is chosen. */
object o {
    @JvmField
    val d: Any = Any()
}
