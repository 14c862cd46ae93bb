package app.core

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import info.garlalix.news.model.News
import info.garlalix.utils.R

/*
 * The reading screens' joins to AndroidUtils and MiscUtils2: their work under the names and forms
 * those screens call (the drawables hand on to AndroidUtils' own).
 */

/** AndroidUtils' drawables as MoreActionPopup and FontSizeDialog call them (as `AndroidUtils.x`). */
object ViewDrawables {
    @JvmStatic
    fun createRoundRectDrawable(context: Context, colorRes: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        WeatherDrawables.createRoundRectDrawable(context, colorRes, topLeft, topRight, bottomRight, bottomLeft)

    @JvmStatic
    fun createRoundedShape(context: Context, colorRes: Int, radius: Float): ShapeDrawable =
        with(AndroidUtils) { context.createRoundedShape(colorRes, radius) }

    /**
     * AndroidUtils.createRipple­Drawable called with its defaults' mask: bit 1 takes white for
     * [color], bit 2 no rounding for [radius], bit 4 the control highlight for [rippleColor].
     */
    @JvmStatic
    fun createRippleDrawableDefault(context: Context, color: Int, radius: Float, rippleColor: Int, mask: Int): RippleDrawable {
        val c = if (mask and 1 != 0) R.color.white else color
        val r = if (mask and 2 != 0) 0f else radius
        val ripple = if (mask and 4 != 0) R.color.color_control_highlight else rippleColor
        return createRippleDrawableWithCorners(context, c, ripple, r, r, r, r)
    }

    /** A ripple of [rippleColor] over a shape of [color] with [radius] on every corner. */
    @JvmStatic
    fun createRippleDrawable(radius: Float, color: Int, rippleColor: Int, context: Context): RippleDrawable =
        createRippleDrawableWithCorners(context, color, rippleColor, radius, radius, radius, radius)

    @JvmStatic
    fun createRippleDrawableWithCorners(
        context: Context, color: Int, rippleColor: Int, topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float
    ): RippleDrawable = app.core.createRippleDrawableWithCorners(context, color, rippleColor, topLeft, topRight, bottomLeft, bottomRight)

    /** The Activity a context is or wraps, else null. */
    @JvmStatic
    fun findActivity(context: Context): android.app.Activity? {
        var current: Context? = context
        while (current is android.content.ContextWrapper) {
            if (current is android.app.Activity) return current
            current = current.baseContext
        }
        return null
    }
}

/** A ripple over a shape of a colour resource with its own radius per corner (AndroidUtils'). */
fun createRippleDrawableWithCorners(
    context: Context,
    color: Int,
    rippleColor: Int,
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float
): RippleDrawable = with(AndroidUtils) { context.createRippleDrawableWithCorners(color, rippleColor, topLeft, topRight, bottomLeft, bottomRight) }

/** AndroidUtils' green pill background. */
fun View.setGreenBackground() = with(AndroidUtils) { setGreenBackground() }

/** The base of the app's popups: a focusable PopupWindow that keeps its [context]. */
open class BasePopup(val context: Context) : PopupWindow(context) {
    init {
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
    }
}

/**
 * The article page's text zoom: the font size the font-size dialog stores (selectFontSize), read
 * under the name DetailActivity uses.
 */
var AppSettings.textZoom: Float
    get() = fontSize
    set(value) {
        fontSize = value
    }

/** Analytics as MultiWebViewClient reaches it (AnalyticsProvider.get()): the app's one instance. */
fun Analytics2.Companion.get(): Analytics2 = AppContainer2.analytics

/** Short TV's binding (kind 0, activity_free_short_tv): the progress bar, read under the names its callers use. */
val BindingHolder.progressView: View
    get() = first as View

/** Short TV's binding (kind 0): the page's web view. */
val BindingHolder.contentView: View
    get() = second as View

/** Short TV's binding (kind 0): the page's web view. */
val BindingHolder.webView: View
    get() = second as View

/** The font-size dialog's binding (HourlyForecastBinding kind 5, dialog_font_size): the row of sizes. */
val HourlyForecastBinding.layoutMain: View
    get() = view

/** The summary's like/share bar (NewsItemBinding kind 10, layout_summary_interactive): the like label. */
val NewsItemBinding.tvLike: View
    get() = firstChild

/** Kind 10: the like area's background, which takes the like clicks. */
val NewsItemBinding.viewLikeBg: View
    get() = thirdChild

/** Kind 10: the share area's background, which takes the share clicks. */
val NewsItemBinding.viewShareBg: View
    get() = fourthChild

/** The article's address under the name the article page reads it (DetailActivity): the news link. */
val info.garlalix.news.model.News.url: String
    get() = link
