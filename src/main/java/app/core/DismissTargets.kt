package app.core

import android.content.Context
import android.view.View
import com.elteren.news.radar.R

/*
 * The members MultiDismissListener reads of three dismiss targets whose classes stay out of the
 * build (build/excluded.txt): nothing in the app constructs TrendingNewsDialog (the trending card)
 * or DialogAdAction (the Facebook deep-link prompt, whose DeepLinkDialog needs a news-by-id load
 * the tree does not have). Only the members that the listener calls are here.
 */

/** MultiDismissListener type 7: the trending card's dismiss callback. */
class TrendingNewsDialog {
    var onDismissCallback: (() -> Unit)? = null

    /** DialogKeyListener's other type: where the card is shown, and the screen under it. */
    var source: TrendingSource = TrendingSource.OVERVIEW

    var hostContext: Context? = null

    /** Closing the card tells its dismiss callback, as the card's own dismiss listener does. */
    fun dismiss() {
        onDismissCallback?.invoke()
    }
}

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
