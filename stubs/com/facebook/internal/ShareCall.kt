package com.facebook.internal

import android.content.Intent
import android.os.Bundle

/*
 * Stand-ins for the Facebook share SDK's internals (not served) under the short names the app's
 * share listener calls: the app call (`b`), the callback registry (`i`) and the error setter (`X`).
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
}
