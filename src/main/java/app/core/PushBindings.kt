package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elteren.news.radar.R

/*
 * View bindings of the add-widget dialog and the full-screen-intent access page, over their layouts
 * (layout_add_widget, layout_access_fsi and its two cards).
 */

/** layout_add_widget: the guide line, the news and weather pictures, the add button. */
class AddWidgetLayoutBinding(val root: View) {
    val tvGuide: View = root.findViewById(R.id.tvGuide)
    val ivNews: View = root.findViewById(R.id.ivNews)
    val ivWeather: View = root.findViewById(R.id.ivWeather)
    val tvAdd: View = root.findViewById(R.id.tvAdd)

    companion object {
        @JvmStatic
        fun bind(view: View): AddWidgetLayoutBinding = AddWidgetLayoutBinding(view)
    }
}

/** The add-widget dialog's binding: close, the add-widget card, description and title (NewsItemBinding kind 5). */
fun NewsItemBinding(
    root: View,
    ivClose: View,
    addWidget: AddWidgetLayoutBinding,
    tvDesc: View,
    tvTitle: View,
    kind: Int,
): NewsItemBinding = NewsItemBinding(root, ivClose, addWidget.root, tvDesc, tvTitle, kind)

val NewsItemBinding.closeView: View
    get() = firstChild

val NewsItemBinding.addWidgetBinding: AddWidgetLayoutBinding
    get() = AddWidgetLayoutBinding.bind(secondChild)

val NewsItemBinding.descView: View
    get() = thirdChild

val NewsItemBinding.titleView: View
    get() = fourthChild

/** One card of the access page: its background, icon, text and (the first card) three news titles. */
class AccessFsiCardBinding(val root: View) {
    val bgKeepUp: CardView
        get() = root.findViewById(R.id.bgKeepUp)
    val bgNews: CardView
        get() = root.findViewById(R.id.bgNews)
    val ivKeepUpIcon: ImageView = root.findViewById(R.id.ivKeepUpIcon)
    val textView: TextView = root.findViewById(R.id.textView)
    val tvNewsTitle1: TextView
        get() = root.findViewById(R.id.tvNewsTitle1)
    val tvNewsTitle2: TextView
        get() = root.findViewById(R.id.tvNewsTitle2)
    val tvNewsTitle3: TextView
        get() = root.findViewById(R.id.tvNewsTitle3)
}

/** layout_access_fsi: the two cards, enable, skip and the "disable any time" line. */
class LayoutAccessFsiBinding(val root: View) {
    val layoutKeepUP = AccessFsiCardBinding(root.findViewById(R.id.layoutKeepUP))
    val layoutNeverMiss = AccessFsiCardBinding(root.findViewById(R.id.layoutNeverMiss))
    val tvEnable: TextView = root.findViewById(R.id.tvEnable)
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)
    val tvDisableAnytime: TextView = root.findViewById(R.id.tvDisableAnytime)

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutAccessFsiBinding = LayoutAccessFsiBinding(view)
    }
}
