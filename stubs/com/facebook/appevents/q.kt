package com.facebook.appevents

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

/**
 * Stand-in for the Facebook SDK's dialog result callback (short name `q`; the share SDK is not
 * served): once the result of [requestCode] comes back, the launcher it was given is unregistered.
 */
class q(
    val requestCode: Int,
    private val launcher: Ref.ObjectRef<ActivityResultLauncher<Any>?>,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        launcher.element?.unregister()
        launcher.element = null
    }
}
