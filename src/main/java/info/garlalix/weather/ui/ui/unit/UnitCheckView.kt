/*
 * A segmented unit picker: text labels in a rounded outlined box, with the selected segment
 * filled. updateUnits loads the labels and the selected index and precomputes item widths, text
 * widths, text heights and cumulative divider offsets. onMeasure, onDraw and onTouchEvent all
 * derive positions from those lists with the same rule: each segment spans its item width plus two
 * itemSpacing and one stroke. Until updateUnits has run, nothing is drawn. A tap selects the
 * segment under the finger on ACTION_UP, stores its index, notifies unitClickListener and redraws.
 */
package info.garlalix.weather.ui.ui.unit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.core.DimenUtils
import app.core.IntCallback
import info.garlalix.utils.R
import kotlin.math.max
import info.garlalix.weather.ui.R as UiR

class UnitCheckView(context: Context, attr: AttributeSet) : View(context, attr) {

    val verticalPadding = DimenUtils.getDimension(R.dimen.dp_4)
    val itemSpacing = DimenUtils.getDimension(R.dimen.dp_10)

    val units = mutableListOf<String>()
    /**
     * Not range-checked anywhere; onDraw indexes itemWidths and dividerOffsets with it.
     */
    var selectedIndex = 0

    val itemWidths = mutableListOf<Float>()
    val textWidths = mutableListOf<Float>()
    val textHeights = mutableListOf<Float>()
    /**
     * Entry i is the sum of itemWidths[0..i], so there is one entry fewer than there are units.
     */
    val dividerOffsets = mutableListOf<Float>()
    var textSize = DimenUtils.getDimension(R.dimen.sp_14)
    var textColor = ContextCompat.getColor(context, R.color.color_high_emphasis)
    var checkedTextColor = ContextCompat.getColor(context, UiR.color.white)
    var checkedBgColor = ContextCompat.getColor(context, R.color.color_primary)
    val defaultColor = ContextCompat.getColor(context, R.color.color_primary)
    var lineColor = defaultColor
    var cornerRadius = DimenUtils.getDimension(R.dimen.dp_8)
    val textPaint = Paint()
    val strokeWidth = DimenUtils.getDimension(R.dimen.dp_1)
    var unitClickListener: IntCallback? = null
    val textLineHeight: Float
    /**
     * Width of "MM" at the configured text size; narrower labels are padded up to it.
     */
    val minItemWidth: Float
    var viewWidth = 0f
    var viewHeight = 0f

    fun resetPaint() {
        textPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = defaultColor
            textSize = this@UnitCheckView.textSize
        }
    }

    init {
        // Each attribute falls back to the value set above when it is absent from the XML.
        context.obtainStyledAttributes(attr, UiR.styleable.UnitCheckView).also { typeArray ->
            textSize = typeArray.getDimension(UiR.styleable.UnitCheckView_u_text_size, textSize)

            textColor = typeArray.getColor(UiR.styleable.UnitCheckView_u_text_color, textColor)

            checkedTextColor = typeArray.getColor(
                UiR.styleable.UnitCheckView_u_text_color_checked,
                checkedTextColor
            )

            checkedBgColor =
                typeArray.getColor(UiR.styleable.UnitCheckView_u_checked_bg_color, checkedBgColor)

            lineColor = typeArray.getColor(UiR.styleable.UnitCheckView_u_line_color, defaultColor)

            cornerRadius =
                typeArray.getDimension(UiR.styleable.UnitCheckView_u_corner_radius, cornerRadius)

        }.recycle()
        // Runs after the attributes are read, so the "MM" bounds below are measured at the
        // configured text size.
        resetPaint()

        val rect = Rect()
        textPaint.getTextBounds("MM", 0, 2, rect)
        // Never less than sp_16, even when the glyph bounds are shorter.
        textLineHeight = maxOf(rect.height().toFloat(), DimenUtils.getDimension(R.dimen.sp_16))
        minItemWidth = rect.width().toFloat()
    }

    /**
     * The lists are rebuilt from scratch on every call, so earlier units leave nothing behind.
     */
    fun updateUnits(allUnits: List<String>, currentIndex: Int) {
        this.units.clear()
        this.units.addAll(allUnits)
        this.selectedIndex = currentIndex
        this.itemWidths.clear()
        this.textWidths.clear()
        this.textHeights.clear()
        this.dividerOffsets.clear()
        resetPaint()

        val textBound = Rect()
        var preItemWidth = 0f
        this.units.forEachIndexed { index, item ->
            textPaint.getTextBounds(item, 0, item.length, textBound)
            // Trace: with minItemWidth 30, a label 20 wide gets item width 30 and text width 20,
            // and onDraw centers it with 5px on each side.
            itemWidths.add(max(textBound.width().toFloat(), minItemWidth))

            val fontMetrics = textPaint.fontMetrics
            // The paint does not change inside the loop, so every entry gets the same
            // ascent-to-descent height.
            textHeights.add(fontMetrics.descent - fontMetrics.ascent)
            textWidths.add(textBound.width().toFloat())

            // Trace: item widths [30, 40, 50] give dividerOffsets [30, 70].
            if (index < allUnits.size - 1) {
                preItemWidth += itemWidths[index]
                dividerOffsets.add(preItemWidth)
            }

        }
        // The widths change the measured size, so a layout pass is needed as well as a redraw.
        requestLayout()
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        if (itemWidths.isEmpty()) {
            return
        }
        resetPaint()
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = strokeWidth
        // Inset by half a stroke so the stroke stays inside the view's bounds.
        canvas.drawRoundRect(
            strokeWidth / 2f,
            strokeWidth / 2f,
            viewWidth - (strokeWidth / 2f),
            viewHeight - (strokeWidth / 2f),
            cornerRadius,
            cornerRadius,
            textPaint
        )
        resetPaint()
        textPaint.color = checkedBgColor
        // A rounded rect fills the first segment, then a square rect covers its right end, so only
        // the left corners stay rounded.
        if (selectedIndex == 0) {
            canvas.drawRoundRect(
                strokeWidth / 2f,
                strokeWidth / 2f,
                strokeWidth * 2 + itemSpacing * 2 + itemWidths[0],
                viewHeight - (strokeWidth / 2f),
                cornerRadius,
                cornerRadius,
                textPaint
            )

            canvas.drawRect(
                strokeWidth * 2 + itemSpacing * 2 + itemWidths[0] - cornerRadius,
                strokeWidth / 2f,
                strokeWidth * 2 + itemSpacing * 2 + itemWidths[0],
                viewHeight - (strokeWidth / 2f),
                textPaint
            )
        } else if (selectedIndex == units.size - 1) {
            canvas.drawRoundRect(
                viewWidth - strokeWidth - itemWidths[selectedIndex] - itemSpacing * 2,
                strokeWidth / 2f,
                viewWidth - (strokeWidth / 2f),
                viewHeight - (strokeWidth / 2f),
                cornerRadius,
                cornerRadius,
                textPaint
            )
            canvas.drawRect(
                viewWidth - strokeWidth - itemWidths[selectedIndex] - itemSpacing * 2 - strokeWidth / 2f,
                strokeWidth / 2f,
                viewWidth - strokeWidth - itemWidths[selectedIndex] - itemSpacing * 2 + cornerRadius,
                viewHeight - (strokeWidth / 2f),
                textPaint
            )
        } else {
            // Trace with widths [30, 40, 50], stroke 2 and spacing 10: index 1 fills from 2 + 30 +
            // 20 = 52 to 52 + 4 + 20 + 40 = 116.
            canvas.drawRect(
                strokeWidth * selectedIndex + dividerOffsets[selectedIndex - 1] + itemSpacing * 2 * selectedIndex,
                strokeWidth / 2f,
                strokeWidth * selectedIndex + dividerOffsets[selectedIndex - 1] + itemSpacing * 2 * selectedIndex + strokeWidth * 2 + itemSpacing * 2 + itemWidths[selectedIndex],
                viewHeight - (strokeWidth / 2f),
                textPaint
            )
        }

        resetPaint()
        var itemLeft = 0f
        units.forEachIndexed { index, item ->
            val text = item
            if (index == selectedIndex) {
                textPaint.color = checkedTextColor
            } else {
                textPaint.color = textColor
            }

            if (index > 0) {
                // Left edge of this item's text: index + 1 strokes, the widths of earlier items,
                // two spacings per earlier item, and this item's own leading spacing. Index 1 in
                // the trace gives 4 + 30 + 20 + 10 = 64.
                itemLeft =
                    strokeWidth * (index + 1) + dividerOffsets[index - 1] + itemSpacing * 2 * index + itemSpacing
                canvas.drawText(
                    text,
                    itemLeft + (itemWidths[index] - textWidths[index]) / 2f,
                    viewHeight / 2f - textPaint.descent() + textHeights[index] / 2f,
                    textPaint
                )
                // Each divider is drawn at the left edge of the item after it, so index 0 has
                // none; the color is reset at the top of the next pass.
                textPaint.color = lineColor
                canvas.drawLine(
                    itemLeft - itemSpacing - strokeWidth / 2f,
                    0f,
                    itemLeft - itemSpacing - strokeWidth / 2f,
                    viewHeight,
                    textPaint
                )
            } else {
                itemLeft = strokeWidth + itemSpacing
                canvas.drawText(
                    text,
                    itemLeft + (itemWidths[index] - textWidths[index]) / 2f,
                    viewHeight / 2f - textPaint.descent() + textHeights[index] / 2f,
                    textPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = 0f
        // Two strokes, padding above and below, and one text line.
        viewHeight = strokeWidth * 2f + verticalPadding * 2f + textLineHeight
        itemWidths.forEach {
            viewWidth += it
        }

        // max(..., 2) keeps both outer strokes when the list is empty. Trace for [30, 40, 50]: 2 ×
        // 4 + 10 × 2 × 3 + 120 = 188.
        viewWidth =
            strokeWidth * max(itemWidths.size + 1, 2) + itemSpacing * 2 * itemWidths.size + viewWidth
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        var x = event.x
        val y = event.y

        when (event.action) {
            // DOWN and MOVE claim the gesture only inside the bounds; returning false on DOWN
            // stops the view from receiving the later UP.
            MotionEvent.ACTION_MOVE -> {
                return x in 0f..viewWidth && y in 0f..viewHeight
            }
            MotionEvent.ACTION_DOWN -> {
                return x in 0f..viewWidth && y in 0f..viewHeight
            }
            MotionEvent.ACTION_UP -> {
                if (x in 0f..viewWidth && y in 0f..viewHeight) {
                    // Subtracts each segment's full span from x until x drops to zero or below.
                    // Trace with x = 60: 60 − 52 = 8, then 8 − 62 < 0, so index 1. The spans total
                    // 186 against a width of 188, so x above 186 finds no segment.
                    val index = itemWidths.indexOfFirst {
                        x -= it + strokeWidth + itemSpacing * 2
                        x <= 0f
                    }

                    if (index != -1 && y in 0f..viewHeight) {
                        selectedIndex = index
                        // The listener also fires when the tapped index is already selected.
                        unitClickListener?.handle(index)
                        invalidate()
                        return true
                    }
                    // A tap inside the bounds is consumed even when it hits no segment.
                    return true
                } else {
                    return false
                }

            }
        }

        // Other actions, such as ACTION_CANCEL, are not handled.
        return false
    }

    fun setOnUnitClickListener(listener: IntCallback) {
        unitClickListener = listener
    }

}
