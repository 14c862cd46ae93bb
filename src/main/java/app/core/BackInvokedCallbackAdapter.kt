/*
 * Sends the platform back gesture to one of four handlers, casting target to the type its kind
 * expects; any kind above 2 runs target as a Runnable.
 */
package app.core

import android.window.OnBackInvokedCallback
import com.inmobi.ads.rendering.InMobiAdActivity
import kotlin.jvm.functions.Function0

// [kind] selects how [target] handles the back gesture.
class BackInvokedCallbackAdapter(val target: Any?, val kind: Int) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as BackDelegate).handleBack()
            1 -> InMobiAdActivity.a(target as InMobiAdActivity)
            2 -> (target as Function0<*>).invoke()
            else -> (target as Runnable).run()
        }
    }
}
