package app.core

import android.content.Context
import android.content.res.Resources

/** The sizes of the system bars, as the framework's dimens give them; the screens make one per context. */
class DimensionHelper(private val context: Context? = null) {
    /** The status bar's height in pixels, 0 if the system has none. */
    val statusBarHeight: Int
        get() = getDimensionByName(context!!, "status_bar_height")

    /** The navigation bar's height in pixels, 0 if the system has none. */
    val navigationBarHeight: Int
        get() = getDimensionByName(context!!, "navigation_bar_height")

    val hasNavigationBar: Boolean
        get() = navigationBarHeight > 0

    companion object {
        /** The framework dimen named [name] ("status_bar_height" ...) in pixels; 0 if there is none. */
        @JvmStatic
        fun getDimensionByName(context: Context, name: String): Int {
            val id = Resources.getSystem().getIdentifier(name, "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        /** The same, under the name the weather views call. */
        @JvmStatic
        fun getDimenByName(context: Context, name: String): Int = getDimensionByName(context, name)
    }
}
