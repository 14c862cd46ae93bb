/*
 * Draws one column of a small line chart: a faint vertical guide line, a stroked path through the
 * current value's point, and a ring marker at that point. Values map onto a vertical scale with
 * maxValue at the top and minValue at the bottom, inset by the outer radius so the marker fits. A
 * high value draws the line in from half a width left of the left edge, and a low value leads it
 * out to half a width right of the right edge. Both points are the centres of equally wide columns
 * on either side, so adjacent drawables can appear to form one line.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import info.garlalix.utils.R

class ChartLineDrawable(
    parentView: ImageView,
    private val maxValue: Int,
    private val minValue: Int,
    private val currentValue: Int,
    private val highValue: Int?,
    private val lowValue: Int?,
) : Drawable() {
    private val strokeWidth = DimenUtils.dpToPx(R.dimen.dp_1)
    private val paint = Paint()
    private val innerRadius = DimenUtils.dpToPx(R.dimen.dp_2_5)
    private val outerRadius = DimenUtils.dpToPx(R.dimen.dp_3_5)
    private val path = Path()

    /**
     * Recomputed from the clip bounds on every draw call; nothing carries over between draws.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var chartHeight = 0f
    private var pixelScale = 0f

    init {
        paint.isAntiAlias = true
        resetPaint()
    }

    /**
     * Restores the faint guide-line style. draw calls it first and again after the path, because
     * the path step swaps in a darker colour and a corner effect.
     */
    private fun resetPaint() {
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#0D000000")
            strokeWidth = this@ChartLineDrawable.strokeWidth
            pathEffect = null
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        resetPaint()

        val canvasBounds = canvas.clipBounds

        viewHeight = canvasBounds.height().toFloat()
        // Reserves one outerRadius at the top and at the bottom so a marker at maxValue or
        // minValue is not cut off.
        chartHeight = viewHeight - (outerRadius * 2)
        viewWidth = canvasBounds.width().toFloat()
        // Example: height 100, outerRadius 10, range 10..30 gives chartHeight 80 and scale 4. A
        // current value of 20 then sits at y = 10*4+10 = 50. Equal values give scale 0.
        pixelScale = if (maxValue == minValue) 0f else chartHeight / (maxValue - minValue)

        // Guide line down the column centre at full height, in the faint style.
        canvas.drawLine(viewWidth / 2, 0f, viewWidth / 2, viewHeight, paint)

        path.reset()
        // y of the current value; larger values sit higher because y grows downward.
        val centerY = (maxValue - currentValue) * pixelScale + outerRadius

        if (highValue == null) {
            path.moveTo(viewWidth / 2, centerY)
            if (lowValue != null) {
                val lowY = (maxValue - lowValue) * pixelScale + outerRadius
                // The y expression reduces to lowY. The end point lies at x = 1.5 * viewWidth,
                // outside the bounds, so only the part inside the column is visible.
                path.lineTo(viewWidth / 2 + viewWidth, centerY - (centerY - lowY))
            } else {
                // With neither a high nor a low value the path is a zero-length segment, so only
                // the marker shows.
                path.lineTo(viewWidth / 2, centerY)
            }
        } else {
            val highY = (maxValue - highValue) * pixelScale + outerRadius
            // The y expression reduces to highY; the start point lies half a width left of the
            // left edge.
            path.moveTo(-viewWidth / 2, centerY - (centerY - highY))
            path.lineTo(viewWidth / 2, centerY)
            if (lowValue != null) {
                val lowY = (maxValue - lowValue) * pixelScale + outerRadius
                path.lineTo(viewWidth / 2 + viewWidth, centerY - (centerY - lowY))
            } else {
                path.lineTo(viewWidth / 2, centerY)
            }
        }
        paint.apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#5B5E61")
            strokeWidth = this@ChartLineDrawable.strokeWidth
            // The corner effect rounds the bend at the centre point with a radius of a quarter of
            // the width.
            pathEffect = CornerPathEffect(viewWidth / 4)
        }
        canvas.drawPath(path, paint)
        resetPaint()
        paint.apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#5B5E61")
        }
        // A dark filled circle with a white inner circle on top leaves a ring outerRadius minus
        // innerRadius wide.
        canvas.drawCircle(viewWidth / 2, centerY, outerRadius, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(viewWidth / 2, centerY, innerRadius, paint)
    }
}
