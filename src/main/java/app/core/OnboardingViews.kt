package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat

/*
 * Window and background helpers of the onboarding screens (splash, privacy notice, first login):
 * the bars drawn over the content, and the splash gradients.
 */

/** The status bar is transparent and the content is laid out under it, with light icons (AndroidUtils'). */
fun Window.setTransparentStatusBar() = AndroidUtils.setTransparentStatusBar(this)

/** The navigation bar is transparent and the content is laid out under it, with light icons (AndroidUtils'). */
fun Window.setTransparentNavigationBar() = AndroidUtils.setTransparentNavigationBar(this)

/** A top-to-bottom gradient between two colour resources. */
fun splashBackground(context: Context, startColor: Int, endColor: Int): Drawable =
    GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
    )

/** ViewLookup for callers that cast the view themselves (the splash): the view, untyped. */
object PlainViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewLookup.findChildViewById<View>(id, rootView)
}
