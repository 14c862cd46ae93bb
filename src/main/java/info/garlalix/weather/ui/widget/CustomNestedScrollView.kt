/*
 * Reports each scroll-position change of a NestedScrollView to one optional callback, with the new
 * and old vertical offsets. Only one callback is held, so setting another replaces it.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView : NestedScrollView {
    var onScrollChange: ((scrollY: Int, oldScrollY: Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        onScrollChange?.invoke(scrollY, oldScrollY)
    }

    /** The weather tab's form: only the new offset. */
    fun setOnScrollChange(listener: (scrollY: Int) -> Unit) {
        // Replaces any earlier two-argument callback. For example, scrolling from 0 to 120 calls
        // listener(120).
        onScrollChange = { scrollY, _ -> listener(scrollY) }
    }
}
