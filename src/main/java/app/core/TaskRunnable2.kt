package app.core

import android.app.Activity

/**
 * A task posted to run later, by [kind]: a placement's show left waiting for the ad SDK's init
 * (0 onboarding, 4 splash: the ad, then the activity); the guide page's hand animation once its
 * switch is laid out (1: the page's binding, then the page).
 */
class TaskRunnable2(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    val base: AdBase
        get() = first as AdBase

    val activity: Activity
        get() = second as Activity

    override fun run() {
        when (kind) {
            1 -> (second as LaidOutTask).onLaidOut(first)
            else -> base.show(activity)
        }
    }
}

/** A page with work to do once its views are laid out (TaskRunnable2 kind 1). */
interface LaidOutTask {
    fun onLaidOut(binding: Any?)
}
