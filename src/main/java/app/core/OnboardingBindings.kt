package app.core

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.RoundRectLayout

/*
 * The onboarding screens' view bindings, over the views their activities look up.
 */

/** activity_splash. */
class SplashBinding(
    val root: ConstraintLayout,
    val animLoading: LottieAnimationView,
    val rootLayout: ConstraintLayout,
    val cardView: FrameLayout,
    val layoutMain: RoundRectLayout,
    val layoutNewsFirst: SplashNewsItemBinding,
    val layoutNewsSecond: SplashNewsItemBinding,
    val tvBreakingNews: AppCompatTextView,
    val tvDate: AppCompatTextView,
    val tvLoading: AppCompatTextView,
    val tvWeek: AppCompatTextView,
    val viewDivider: View,
    val viewNewsFlagFirst: View,
    val viewNewsFlagSecond: View,
) {
    /** SplashNewsUpdater's names of the two news cards. */
    val newsFirst: SplashNewsItemBinding
        get() = layoutNewsFirst

    val newsSecond: SplashNewsItemBinding
        get() = layoutNewsSecond

    /** SplashAnimatorListener's names of what shows once the fade-in is over. */
    val afterAnimView: View
        get() = animLoading

    val afterAnimExtraView: View
        get() = tvBreakingNews

    /** After the first layout, with a navigation bar: the news card keeps its content above the bar. */
    fun onLayoutReady() {
        cardView.setPadding(cardView.paddingLeft, cardView.paddingTop, cardView.paddingRight, DimensionHelper(root.context).navigationBarHeight)
    }
}

/** layout_splash_news: one cached news card of the splash. */
class SplashNewsItemBinding(
    val root: View,
    val groupDefault: View,
    val sourceView: AppCompatTextView,
    val titleView: AppCompatTextView,
    val ivNewsImg: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = SplashNewsItemBinding(
            root,
            root.findViewById(R.id.groupDefault),
            root.findViewById(R.id.tvSourceName),
            root.findViewById(R.id.tvTitle),
            root.findViewById(R.id.ivNewsImg),
            root.findViewById(R.id.ivVideoFlag),
        )
    }
}

/** activity_splash_first: the notification-permission page of a first start. */
class SplashFirstBinding(val root: ConstraintLayout, val rootLayout: ConstraintLayout)

/** activity_new_privacy. */
class NewPrivacyBinding(
    val root: ConstraintLayout,
    val lottieViewBlink: LottieAnimationView,
    val progressBar: ProgressBar,
    val svNotice: NestedScrollView,
    val tvContinue: AppCompatTextView,
    val tvLoading: AppCompatTextView,
    val tvPermissionMask: AppCompatTextView,
    val tvPolicyTerms: AppCompatTextView,
    val tvStayInformed: AppCompatTextView,
)

/** activity_new_guide_location. */
class ActivityNewGuideLocationBinding(
    val root: ConstraintLayout,
    val lottieLocation: LottieAnimationView,
    val lottiePoint: LottieAnimationView,
    val lottieSearing: LottieAnimationView,
    val svNotice: NestedScrollView,
    val tvIsYourCity: AppCompatTextView,
    val tvLocation: AppCompatTextView,
    val tvNo: AppCompatTextView,
    val tvPolicyTerms: AppCompatTextView,
    val tvYes: AppCompatTextView,
)
