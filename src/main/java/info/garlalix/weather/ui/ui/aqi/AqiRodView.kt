/*
 * Draws a horizontal AQI scale: six coloured segments with rounded ends, a circular position
 * marker, and number labels under the segment boundaries. onMeasure derives a fixed height, stores
 * the width, and computes each threshold's x position and label width. onDraw only reads these
 * stored values, so it relies on a prior measure pass. setAqi maps a value onto the same 0 to 500
 * scale, keeps the marker inside the bar ends and requests a redraw.
 */
package info.garlalix.weather.ui.ui.aqi

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dimenToPx
import info.garlalix.weather.ui.R
import info.garlalix.utils.R as UtilsR

@SuppressLint("DrawAllocation")
class AqiRodView(context: Context, attrs: AttributeSet): View(context, attrs) {

    private val density = context.resources.displayMetrics.density

    /**
     * These sizes are in dp and are multiplied by density wherever they become pixels, including
     * the text size.
     */
    private val baseTextSize = 14f
    private val barSpacing = 4f
    private val topOffset = 4.5f
    private val gapSize = 3f
    private val labelGap = 6f

    private val paint = Paint()
    /**
     * Six colours for five thresholds: segment i runs from edge i-1 to edge i, with the first
     * segment starting at the left cap and the last ending at the right cap.
     */
    private val colors = ArrayList<Int>()

    private var barTop = 0f
    private var barHeight = 0f

    // radius of the rounded bar ends
    private var endRadius = 0f

    // the absolute coordinate when drawing current position marker(inner circle center)
    private var markerX = 0f
    private var markerY = 0f
    private var markerRadius = 0f

    // measured values
    private var width = 0f
    private var textHeight = 0f

    private val maxAqi = 500

    /**
     * Holds the pixel x of each threshold, computed as width / 500 * threshold; at a width of 1000
     * px that is 100, 200, 300, 400 and 600.
     */
    private val segmentEdges = ArrayList<Float>()

    private val labelWidths = ArrayList<Float>()

    private var labelY = 0f

    // Define AQI thresholds
    private val thresholds = arrayOf(50, 100, 150, 200, 300)

    init {
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_0))
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_1))
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_2))
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_3))
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_4))
        colors.add(ContextCompat.getColor(context, R.color._aqi_color_5))

        initPaint()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.textSize = baseTextSize * density
    }

    protected override fun onDraw(canvas: Canvas) {
        canvas.setDrawFilter(
            PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
        )
        // reset clears the text size set by initPaint, so it is reapplied before the labels are
        // drawn. Anti-aliasing survives because the draw filter above sets that flag on every
        // paint.
        paint.reset()
        for ((i, color) in colors.withIndex()) {
            paint.color = color
            if (i == 0) {
                // endRadius is half the bar height, so a circle centred at barTop + endRadius sits
                // on the bar's middle line and rounds the left end.
                canvas.drawCircle(endRadius, barTop + endRadius, endRadius, paint)
                canvas.drawRect(endRadius, barTop, segmentEdges[i], barTop + barHeight, paint)
            } else if (i == colors.size - 1) {
                canvas.drawRect(segmentEdges[i - 1], barTop, width - endRadius, barTop + barHeight, paint)
                canvas.drawCircle(
                    width - endRadius, barTop + endRadius, endRadius, paint
                )
            } else {
                val start = segmentEdges[i - 1]
                val end = segmentEdges[i]
                canvas.drawRect(start, barTop, end, barTop + barHeight, paint)
            }
        }
        paint.color = ContextCompat.getColor(context, UtilsR.color.color_secondary)
        canvas.drawCircle(markerX, markerY, markerRadius + 2f * density, paint)

        paint.color = ContextCompat.getColor(context, UtilsR.color.color_secondary)
        canvas.drawCircle(markerX, markerY, markerRadius, paint)

        paint.color = ContextCompat.getColor(context, UtilsR.color.color_mid_emphasis)
        paint.textSize = baseTextSize * density
        // The y passed to drawText is the baseline, so adding textHeight places the text's top
        // near labelY. Threshold labels are centred on their edge by subtracting half their
        // measured width.
        canvas.drawText("0", 0f, labelY + textHeight, paint)
        thresholds.forEachIndexed { index, threshold ->
            canvas.drawText(
                threshold.toString(),
                segmentEdges[index] - labelWidths[index] / 2,
                labelY + textHeight,
                paint
            )
        }
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        initPaint()
        val tr = Rect()
        paint.getTextBounds("0", 0, 1, tr)
        textHeight = tr.height().toFloat()
        // The height is 25 dp plus the text height (2*3 + 2*4.5 + 6 + 4 dp); at density 2 with 20
        // px text that is 70 px. The height spec passed in is not consulted.
        val heightD =
            (2 * gapSize + 2 * topOffset + labelGap + barSpacing) * density + tr.height()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), heightD.toInt()
        )
        width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).toFloat()

        // barTop is 5.5 dp and the bar is 4 dp tall, so the bar's centre at 7.5 dp lines up with
        // markerY.
        barTop = (topOffset + gapSize - barSpacing / 2) * density

        segmentEdges.clear()
        labelWidths.clear()
        thresholds.forEach {
            segmentEdges.add(width / maxAqi * it)
            val text = it.toString()

            initPaint()
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            labelWidths.add(bounds.width().toFloat())
        }

        markerRadius = topOffset * density
        barHeight = barSpacing * density
        markerY = (topOffset + gapSize) * density
        endRadius = barHeight / 2
        // The default applies only while markerX is still 0, so a position set by setAqi survives
        // later measures; the default places the marker just inside the left end.
        markerX = if (markerX == 0f) markerRadius + UtilsR.dimen.dp_2.dimenToPx() else markerX

        labelY = (gapSize + labelGap + 2 * topOffset) * density
    }

    fun setAqi(newAqi: Int) {
        // Scales by the width from the last measure. With width 1000 px and density 2, a value of
        // 150 gives 300 px, while positions within 9 px of either end are moved to 9 px plus 2 dp
        // from that end. Before the first measure the width is 0, so the marker goes to the left
        // clamp, and onMeasure then keeps that position.
        var aqi = width / maxAqi * newAqi
        aqi = if (aqi < topOffset * density) {
            // add some tuning offset
            topOffset * density + UtilsR.dimen.dp_2.dimenToPx()
        } else if (aqi > width - topOffset * density) {
            width - topOffset * density - UtilsR.dimen.dp_2.dimenToPx()
        } else {
            aqi
        }
        markerX = aqi
        invalidate()
    }
}
