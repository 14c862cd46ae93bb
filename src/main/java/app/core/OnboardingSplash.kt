package app.core

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import android.app.Activity

/*
 * The splash's small pieces (SplashActivity, SplashWindowObserver).
 */

/** A group of views that fade in together for [duration] ms after [startDelay] ms. */
data class AnimationItem(val views: List<View>, val duration: Long, val startDelay: Long)

/** Back on the splash is consumed: the splash leaves only by routing on. */
class SplashBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}

/** Whether the user accepted the data collection (the privacy notice). */
object DataCollectionConsent {
    @JvmStatic
    fun checkDataCollectionAccepted(): Boolean = PrivacyPolicyUtils.isDataCollectionAccepted()
}

/** Watches the splash's decor view (API 31+); once the content is in, it stops watching. */
class SplashHierarchyListener(val observer: AppTasks, val activity: Activity) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        (parent as? ViewGroup)?.setOnHierarchyChangeListener(null)
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
