/*
 * Arranges children in wrapping rows. onMeasure and onLayout walk the children with the same wrap
 * rule, so the rows counted for the height are the rows laid out. The two setters change the gaps
 * and request a new layout. Gone children take no space.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** Lays its children out in rows, left to right, starting a new row where one is full. */
class FlowTextViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * Space added after every placed child, and the next child must fit after it. For example,
     * with maxWidth 300, gap 10 and children 140 wide: the second child starts at 150 and ends at
     * 290, so it fits; the third would start at 300 and 440 > 300, so it moves to a new row.
     */
    private var horizontalGap = 0
    private var verticalGap = 0

    fun setMarginHorizontalBetweenChildren(margin: Int) {
        horizontalGap = margin
        requestLayout()
    }

    fun setMarginVerticalBetweenChildren(margin: Int) {
        verticalGap = margin
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Under an UNSPECIFIED spec the size may be 0, and then every child after the first starts
        // a row of its own.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // x > 0 lets a child wider than the row sit alone on a row instead of leaving an empty
            // row above it.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + verticalGap
                rowHeight = 0
            }
            x += child.measuredWidth + horizontalGap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The width is always the spec's size; the height is the rows' total plus padding, limited
        // by resolveSize under AT_MOST or replaced under EXACTLY.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * Relies on the measured sizes from onMeasure and repeats its wrap rule, so the two loops must
     * be changed together or the rows drawn will differ from the height measured.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + verticalGap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + horizontalGap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
