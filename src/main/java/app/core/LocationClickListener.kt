/*
 * Click handler for the edit-location screen. A clickType of 0 closes the activity, and any other
 * value starts location lookup.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.ui.location.EditLocationActivity
import kotlinx.coroutines.launch

class LocationClickListener(val activity: EditLocationActivity, val clickType: Int/*0 表示关闭页面，其他值表示locate*/): View.OnClickListener {
    override fun onClick(v: View) {
        when(clickType) {
            0-> {
                activity.finish()
            }
            else -> {
                AppContainer.analytics.trackEvent("loc_locate_click")
                // With fine location permission, locate runs as a coroutine in the view model's
                // scope, so it is cancelled when the view model is cleared.
                if (AndroidUtils.hasFineLocationPermission(activity)) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.locate()
                    }
                } else {
                    // Without permission, the location helper's view is added to the window's root
                    // view if it is not already there. Nothing happens when the window or its
                    // decor view is null.
                    activity.window?.decorView?.let {
                        AppContainer.analytics.logEvent("loc_access_page", Pair("from","location"))
                        AndroidUtils.addViewIfAbsent(activity.locationHelper, it as ViewGroup)
                        val binding = activity.locationHelper.binding
                        // Restart a running animation from the first frame
                        if ((binding.animationView as LottieAnimationView).isAnimating) {
                            val lottieView = binding.animationView as LottieAnimationView
                            lottieView.cancelAnimation()
                            // Resetting the minimum frame to 0 after cancelling lets the next
                            // playback start from the beginning.
                            lottieView.setMinFrame(0)
                            lottieView.d()
                        }
                    }
                }
            }
        }
    }
}
