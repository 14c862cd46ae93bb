/*
 * Unregisters a back-press callback from the dispatcher's set b and from the callback's own
 * cancellables; on API 33 and above it also clears the enabled listener and calls d.
 */
package app.core

import android.os.Build

class BackPressCancellable(
    val dispatcherOwner: androidx.activity.c,
    val onBackPressedCallback: BackPressCallback
) : If {

    override fun cancel() {
        val dispatcher = dispatcherOwner
        dispatcher.b.remove(onBackPressedCallback)

        onBackPressedCallback.cancellables.remove(this)

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 33) {
            onBackPressedCallback.enabledListener = null
            dispatcher.d()
        }
    }
}
