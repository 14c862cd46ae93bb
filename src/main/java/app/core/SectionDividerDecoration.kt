/*
 * Draws section spacing for a RecyclerView in one of two modes fixed by the constructor.
 * getItemOffsets reserves the space and onDraw paints it with dividerPaint, so both methods must
 * agree on which positions get gaps. Mode 0 groups consecutive items of view type 9 with a 1-pixel
 * separator between neighbours and an 8dp band after each run. Mode 1 puts an 8dp band above every
 * item from position 3 onwards.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R
import androidx.core.content.ContextCompat

class SectionDividerDecoration : RecyclerView.ItemDecoration {

    val dividerPaint: Paint
    /**
     * 0 comes from the BaseNewsActivity constructor and 1 from the plain Context one; an argument
     * typed as BaseNewsActivity selects the first overload.
     */
    val mode: Int

    constructor(activity: BaseNewsActivity) : super() {
        mode = 0
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(activity, R.color.black_10)


        }
    }

    constructor(context: Context) : super() {
        mode = 1
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.gray_F0F0F0)
        }
    }


    override
    fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                // Negative positions mark views with no adapter position, such as views being
                // removed, and those views get no offsets.
                if (position < 0) return

                val adapter = parent.adapter
                val currentType = adapter?.getItemViewType(position)

                // 仅针对 viewType 9
                if (currentType == 9) {
                    // 检查上一项和下一项
                    val lastType =   if (position > 0) adapter?.getItemViewType(position - 1) else -1
                    // At either end of the list, the neighbour type is set to -1, which never
                    // equals 9, so the list ends count as run boundaries.
                    val nextType =
                        if (position < (adapter?.itemCount ?: 0) - 1) adapter?.getItemViewType(position + 1) else -1

                    // For types [9, 9, 5], position 1 gets a 1-pixel top because position 0 is
                    // also 9, and an 8dp bottom because position 2 is 5; position 0 gets neither.
                    if (position > 0 && lastType == currentType) {
                        outRect.top = 1
                    }

                    if (position < (adapter?.itemCount ?: 0) - 1 && nextType != currentType) {
                        outRect.bottom = DimenUtils.getDimen(R.dimen.dp_8).toInt()
                    } else
                        if (position == (adapter?.itemCount ?: 0) - 1) {
                            outRect.bottom = DimenUtils.getDimen(R.dimen.dp_8).toInt()
                        }
                }
            }
            else -> {
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) return

                // Positions 0, 1 and 2 get no gap; from position 3 onwards, each item has 8dp
                // reserved above it.
                if (position > 2) {
                    outRect.top = DimenUtils.getDimen(R.dimen.dp_8).toInt()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    // Position 0 is skipped because it has no previous item to share a separator
                    // with, and negative positions have no adapter data.
                    if (position <= 0) continue

                    val adapter = parent.adapter
                    val currentType = adapter?.getItemViewType(position)

                    // 仅处理 viewType 9
                    if (currentType == 9) {
                        val lastType = adapter?.getItemViewType(position - 1)

                        // The edges subtract the left and top margins, so drawing starts at the
                        // outer edge of the child's laid-out space.
                        val leftMarginParams = (child.layoutParams as RecyclerView.LayoutParams).leftMargin
                        val left = child.left - leftMarginParams
                        val right = child.right
                        val top = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
                        val bottom = child.bottom

                        // 上线线 显示
                        if (lastType == currentType) {
                            // The line sits in the 1-pixel top offset and is inset by dp_16 on
                            // both sides.
                            canvas.drawLine(
                                left + DimenUtils.getDimen(R.dimen.dp_16),
                                top.toFloat(),
                                right - DimenUtils.getDimen(R.dimen.dp_16),
                                top + 1f,
                                dividerPaint
                            )
                        }

                        // The 8dp band fills the bottom offset only when another item follows, so
                        // the final item of the list keeps its offset unpainted.
                        if (position < (adapter?.itemCount ?: 0) - 1 && adapter?.getItemViewType(position + 1) != currentType) {
                            canvas.drawRect(
                                left.toFloat(),
                                bottom.toFloat(),
                                right.toFloat(),
                                bottom + DimenUtils.getDimen(R.dimen.dp_8),
                                dividerPaint
                            )
                        }
                    }
                }
            }
            else -> {
                val childCount = parent.childCount

                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(view)
                    val leftMarginParams = (view.layoutParams as RecyclerView.LayoutParams).leftMargin
                    val left = view.left - leftMarginParams
                    val right = view.right
                    val top = view.top - (view.layoutParams as RecyclerView.LayoutParams).topMargin
                    // The band runs from 8dp above the child's outer top down to that top,
                    // matching the offset set in getItemOffsets.
                    val top1 = top - DimenUtils.getDimen(R.dimen.dp_8)


                    if (position > 2) {
                        canvas.drawRect(
                            left.toFloat(),
                           top1,
                            right.toFloat(),
                           top1 + DimenUtils.getDimen(R.dimen.dp_8),
                            dividerPaint
                        )
                    }
                }
            }
        }
    }

}
