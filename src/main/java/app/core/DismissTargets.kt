package app.core

import android.view.View
import com.elteren.news.radar.R

/*
 * The members MultiDismissListener reads of two dismiss targets whose classes stay out of the
 * build (build/excluded.txt): nothing in the app constructs DialogAdAction (the Facebook deep-link
 * prompt, whose DeepLinkDialog needs a news-by-id load the tree does not have). Only the members
 * that the listener calls are here. Its type 7 reads the real trending card, TrendingNewsDialog.kt.
 */

/** MultiDismissListener type 3: the deep-link prompt and what it is told on dismiss. */
class DialogAdAction {
    var dialog: DeepLinkDialog? = null
    var onDismissed: ((Boolean) -> Unit)? = null
}

/** The deep-link prompt's first-show flag. */
class DeepLinkDialog {
    var isFirstShow = true
}

/** MultiDismissListener type 5: the binding's Lottie view, by the id the app's Lottie views carry. */
val ItemDailyDetailBinding.animationView: View
    get() = root.findViewById(R.id.lottieView)
