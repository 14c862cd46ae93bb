/*
 * Sets up the city-confirmation screen: while a loading dialog is up, it styles the views, fetches
 * a location and asks whether the resulting city is the user's. Confirming finishes the activity
 * with RESULT_OK, and declining hands off to the activity's searchLocation. The city label starts
 * hidden and fades and stretches in once the Lottie animation reaches its end. That animation
 * follows the loading dialog: it is paused while the dialog shows and played when showGuide
 * dismisses it at the end.
 */
package app.core

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import info.garlalix.location.model.GeoLocation
import androidx.core.content.ContextCompat

class GuideLocationPresenter(
    private val activity: NewGuideLocationActivity,
    private val binding: ActivityNewGuideLocationBinding,
) {

    suspend fun showGuide() {
        val context = activity
        // The dialog stays up while the views are filled in and the location is fetched, and it is
        // dismissed only at the end of this method.
        context.loadingDialog.show()

        val contentView = binding.scrollView as NestedScrollView
        contentView.background = createRoundedShape(
            binding.root.context,
            info.garlalix.utils.R.color.color_background,
            DimenUtils.dimenToPx(info.garlalix.utils.R.dimen.dp_6)
        )

        val defaultCity = binding.policyText as AppCompatTextView
        defaultCity.text = PrivacyPolicyUtils.buildPolicyText(context, 6)
        defaultCity.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        defaultCity.movementMethod = LinkMovementMethod.getInstance()
        // A null result leaves the stored location untouched, and the title and label fall back to
        // the default_city string.
        val location: GeoLocation? = AppContainer2.accountStore.getLocationByDgi(true)
        if (location != null) {
            AppContainer2.accountStore.saveLocation(location)
        }
        val city = location?.cityName ?: context.getString(R.string.default_city)
        (binding.titleText as AppCompatTextView).text = context.getString(R.string.is_your_city, city)

        val yesBtn = binding.yesButton as AppCompatTextView
        yesBtn.setOnClickListener {
            context.setResult(Activity.RESULT_OK)
            context.finish()
        }

        val searchText = binding.cityText as AppCompatTextView
        searchText.background = CalloutDrawable()
        // Starts fully transparent so the label appears only when the reveal animation below runs.
        searchText.alpha = 0f
        searchText.text = city

        val noBtn = binding.noButton as AppCompatTextView
        noBtn.setOnClickListener {
            context.searchLocation()
        }

        val textAnimator = ObjectAnimator.ofFloat(searchText, "alpha", 0f, 1f)
        val textScaleAnimator = ObjectAnimator.ofFloat(searchText, "scaleY", 0f, 1f)
        // With the pivot at the bottom edge, the scaleY animation grows the label upward from its
        // base.
        searchText.setPivotY(searchText.measuredHeight.toFloat())
        val animatorSet = AnimatorSet().apply {
            play(textAnimator).with(textScaleAnimator)
            duration = 667
            interpolator = LinearInterpolator()
        }
        val lottieView = binding.lottieView as LottieAnimationView
        // Reveals the city label once the Lottie animation has played through
        lottieView.addAnimatorUpdateListener { animation ->
            if (animation.animatedFraction >= 1f && !animatorSet.isStarted) {
                animatorSet.start()
            }
        }

        context.loadingDialog.setOnShowListener {
            lottieView.pauseAnimation()
        }
        // This listener is registered before the dismiss call below, so that dismiss is what
        // starts the Lottie animation.
        context.loadingDialog.setOnDismissListener {
            lottieView.playAnimation()
        }
        context.loadingDialog.dismiss()

    }
}
