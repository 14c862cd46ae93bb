package app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

/*
 * What the channel lists' row binders (ListBinder) call: the spacing between the child rows of
 * the first and second news' lists, the screen height the empty rows fill, and the more-row's
 * view as a holder's.
 */

/** A [marginRight] px gap in [colorResId] after each row but the last, along [orientation]. */
fun RecyclerView.addDividerDecoration(colorResId: Int, marginRight: Int, orientation: Int) {
    val decoration = MaterialDividerItemDecoration(context, orientation)
    decoration.dividerColor = ContextCompat.getColor(context, colorResId)
    decoration.dividerThickness = marginRight
    decoration.isLastItemDecorated = false
    addItemDecoration(decoration)
}

/** The screen's size. */
object ScreenUtils {
    /** The screen's height in px. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** The more-row's root, as a holder's item view. */
val ChannelMoreViewHolder.itemView: View
    get() = rootView

/** The channel list's empty row: its picture and its two texts (no news, or no connection). */
class EmptyNewsBinding(
    override val root: View,
    val emptyImage: ImageView,
    val primaryText: TextView,
    val secondaryText: TextView,
) : ViewBindingRoot
