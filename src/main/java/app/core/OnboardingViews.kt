package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch

/*
 * Window and background helpers of the onboarding screens (splash, privacy notice, first login):
 * the bars drawn over the content, and the splash gradients.
 */

/** The status bar is transparent and the content is laid out under it, with light icons. */
@Suppress("DEPRECATION")
fun Window.setTransparentStatusBar() {
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    decorView.systemUiVisibility = (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    statusBarColor = 0
}

/** The navigation bar is transparent and the content is laid out under it, with light icons. */
@Suppress("DEPRECATION")
fun Window.setTransparentNavigationBar() {
    if (Build.VERSION.SDK_INT >= 29) {
        isNavigationBarContrastEnforced = false
    }
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    decorView.systemUiVisibility = (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) and
        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    navigationBarColor = 0
}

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

/** MiscUtils2's launch as BaseNewsActivity.onRestart calls it (scope, context, block, default-argument flags). */
object LaunchScopes {
    @JvmStatic
    fun produceChannelScope(
        scope: kotlinx.coroutines.CoroutineScope,
        context: kotlin.coroutines.CoroutineContext?,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        flags: Int
    ) = scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, block = block)
}
