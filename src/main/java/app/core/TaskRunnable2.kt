package app.core

import android.app.Activity

/** A placement's show left waiting for the ad SDK's init ([kind] 0 onboarding, 4 splash). */
class TaskRunnable2(val kind: Int, val base: AdBase, val activity: Activity) : Runnable {
    override fun run() {
        base.show(activity)
    }
}
