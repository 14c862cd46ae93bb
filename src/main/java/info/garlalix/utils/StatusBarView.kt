/*
 * Paints a strip filled with the bgColor attribute, or color_primary when that is unset, and gives
 * it the height statusBarHeight whatever the parent allows.
 */
package info.garlalix.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.DimensionHelper

class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField
    val statusBarHeight = DimensionHelper.getDimensionByName(context, "status_bar_height")

    init {
        val bgColor = ContextCompat.getColor(context, R.color.color_primary)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusBarView)
        val color = typedArray.getColor(R.styleable.StatusBarView_bgColor, bgColor)
        typedArray.recycle()
        setBackgroundColor(color)
    }

    /**
     * Only the height spec is replaced, by an EXACTLY spec, so any layout_height is ignored while
     * the width is measured as usual.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
