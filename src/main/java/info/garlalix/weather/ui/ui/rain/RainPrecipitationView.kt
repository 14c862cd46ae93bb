/*
 * Draws an hourly precipitation bar chart: three gridlines, a baseline, 26 hour ticks, level
 * labels on the left, a rounded bar per forecast hour and an hour label on every fourth tick.
 * setHourlyForecast stores the list and requests a redraw. onMeasure derives the tick spacing and
 * minimum bar height from the measured width, and onDraw and calculatePrecipitationHeight read
 * those fields, so drawing depends on a measure pass first. Every bar is drawn with the same
 * lazily built drawable, given new bounds for each hour.
 */
package info.garlalix.weather.ui.ui.rain

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.DimenUtils
import app.core.FontLoader
import app.core.RadarUtils
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import kotlin.math.abs
import kotlin.math.max
import info.garlalix.utils.R as UtilsR

class RainPrecipitationView(context: Context, attrs: AttributeSet?) :
    View(context, attrs, DEFAULT_VALUE) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val paint = Paint()
    /**
     * Lowest top of the bar scale: onDraw only raises it, so values up to this never reach the
     * full chart height.
     */
    private val maxPrecipitation = 17.5
    private var hourSpacing = 0f
    private var width = 0
    private var minBarHeight = 0

    private var hourForecasts: List<HourlyForecast> = emptyList()
    /**
     * Built once on first use; its colour comes from a single-state ColorStateList, so it looks
     * the same in every view state.
     */
    private val barDrawableLazy = lazy {
        val gradientDrawable = GradientDrawable().apply {
            setColor(
                ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color._blue_509EE8)
                    )
                )
            )
            setSize(
                DimenUtils.getDimension(UtilsR.dimen.dp_100).toInt(),
                DimenUtils.getDimension(UtilsR.dimen.dp_32).toInt()
            )
            // GradientDrawable radii run in x/y pairs from the top-left corner clockwise, so only
            // the two top corners are rounded.
            cornerRadii = floatArrayOf(50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f)
        }
        gradientDrawable
    }

    private fun getMDrawable(): GradientDrawable {
        return barDrawableLazy.value as GradientDrawable
    }

    public override fun onDraw(canvas: Canvas) {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.strokeWidth = DimenUtils.getDimension(UtilsR.dimen.dp_1)
        paint.color = ContextCompat.getColor(context, UtilsR.color.gray_EEEEEE)
        // Ticks and bars run from dp_55 in from the left to dp_28 short of the right edge.
        val xStartPoint = DimenUtils.getDimension(UtilsR.dimen.dp_55)
        val xEndPoint = width - DimenUtils.getDimension(UtilsR.dimen.dp_28)
        canvas.drawLines(
            floatArrayOf(
                xStartPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_0_5),
                xEndPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_0_5),
                xStartPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_31_5),
                xEndPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_31_5),
                xStartPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_63_5),
                xEndPoint,
                DimenUtils.getDimension(UtilsR.dimen.dp_63_5)
            ), paint
        )
        paint.color = ContextCompat.getColor(context, R.color.black_333)
        canvas.drawLine(
            xStartPoint,
            DimenUtils.getDimension(UtilsR.dimen.dp_95_5),
            xEndPoint,
            DimenUtils.getDimension(UtilsR.dimen.dp_95_5),
            paint
        )

        // Tick marks below the axis, four floats (x1, y1, x2, y2) per hour
        var dashLinePoints = FloatArray(0)
        // Tick i sits at xStartPoint + i * hourSpacing; with the spacing from onMeasure, tick 25
        // lands at width minus dp_29, just inside the end of the axis.
        for (i in 0 until 26) {
            val point1x = xStartPoint + i * hourSpacing
            val point1y = DimenUtils.getDimension(UtilsR.dimen.dp_104)
            val point2x = xStartPoint + i * hourSpacing
            val point2y = DimenUtils.getDimension(UtilsR.dimen.dp_110)
            val newPoints = floatArrayOf(point1x, point1y, point2x, point2y)
            dashLinePoints += newPoints
        }
        paint.color = ContextCompat.getColor(context, R.color._radar_content_color_30)
        canvas.drawLines(dashLinePoints, paint)

        paint.color = ContextCompat.getColor(context, R.color._radar_content_color)
        paint.typeface = FontLoader.getFont(context, UtilsR.font.inter_regular)
        paint.textSize = DimenUtils.getDimension(UtilsR.dimen.dp_12)
        val boundsRect = Rect()
        // The height of a digit sets the baseline offset for the three level labels.
        paint.getTextBounds("0", 0, 1, boundsRect)
        val textHeight = boundsRect.height()
        val levelText1 = context.getString(R.string._heavy)
        val levelText2 = context.getString(R.string._mod)
        val levelText3 = context.getString(R.string._light)
        canvas.drawText(
            levelText1,
            DimenUtils.getDimension(UtilsR.dimen.dp_14),
            textHeight + DimenUtils.getDimension(UtilsR.dimen.dp_11),
            paint
        )
        canvas.drawText(
            levelText2,
            DimenUtils.getDimension(UtilsR.dimen.dp_14),
            textHeight + DimenUtils.getDimension(UtilsR.dimen.dp_42),
            paint
        )
        canvas.drawText(
            levelText3,
            DimenUtils.getDimension(UtilsR.dimen.dp_14),
            textHeight + DimenUtils.getDimension(UtilsR.dimen.dp_74),
            paint
        )
        var maxPrecipitationValue = maxPrecipitation
        var nowIndex = 0
        // One pass finds the current hour and the largest value. If several items format as now,
        // the last one wins; if none does, the labels count from index 0.
        hourForecasts.forEachIndexed { fcsIndex, item ->
            if (RadarUtils.formatHourTime(
                    item,
                    true
                ) == context.getString(R.string._now)
            ) {
                nowIndex = fcsIndex
            }
            // A null precipitation counts as 0.
            if ((item.precipitation ?: 0.0) > maxPrecipitationValue) {
                maxPrecipitationValue = item.precipitation ?: 0.0
            }
        }
        getMDrawable().cornerRadii = floatArrayOf(50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f)
        // Bar i starts at dashLinePoints[i * 4], so only the first 26 forecasts have a tick and
        // are drawn.
        hourForecasts.take(26).forEachIndexed { fcsIndex, item ->
            val pointX = if (fcsIndex == 0) 0 else fcsIndex * 4
            // The bar fills from 20% to 80% of the gap after its tick and rises from the dp_95_5
            // baseline by the computed height.
            getMDrawable().setBounds(
                dashLinePoints[pointX].toInt() + DimenUtils.getDimension(UtilsR.dimen.dp_0_5).toInt() +
                        (hourSpacing * 0.2).toInt(),
                DimenUtils.getDimension(UtilsR.dimen.dp_95_5).toInt() - calculatePrecipitationHeight(
                    maxPrecipitationValue,
                    item.precipitation ?: 0.0
                ).toInt(),
                dashLinePoints[pointX].toInt() + DimenUtils.getDimension(UtilsR.dimen.dp_0_5).toInt() +
                        (hourSpacing * 0.8).toInt(),
                DimenUtils.getDimension(UtilsR.dimen.dp_95_5).toInt(),
            )
            getMDrawable().draw(canvas)
            // Label every fourth hour, counted from the current hour
            if (abs(fcsIndex - nowIndex) % 4 == 0) {
                val text = RadarUtils.formatHourTime(item, true)
                paint.getTextBounds(text, 0, text.length, boundsRect)
                val textWidth = boundsRect.width()
                // Centred horizontally on the tick and placed below it.
                canvas.drawText(
                    text,
                    dashLinePoints[pointX] - textWidth / 2,
                    boundsRect.height() + DimenUtils.getDimension(UtilsR.dimen.dp_116),
                    paint
                )
                // Redraws this tick in _radar_content_color, set before the labels, over the one
                // drawn earlier in _radar_content_color_30.
                canvas.drawLine(
                    dashLinePoints[pointX], dashLinePoints[pointX + 1],
                    dashLinePoints[pointX + 2], dashLinePoints[pointX + 3], paint
                )
            }
        }

    }

    // Piecewise scale: up to 2.5 fills the first band, up to 7.5 the second,
    // above that the rest grows toward the largest value; non-zero bars keep a minimum height.
    private fun calculatePrecipitationHeight(
        maxPrecipitation: Double,
        precipitation: Double
    ): Double {
        var height: Double
        // Zero and negative values return before the minimum height applies, so those hours get no
        // bar at all.
        if (precipitation <= 0.0) return 0.0
        if (0.0 <= precipitation && precipitation <= 2.5) {
            // Example: 1.0 gives 0.4 of dp_32; 2.5 gives a full dp_32.
            height = (DimenUtils.getDimension(UtilsR.dimen.dp_32) * precipitation / 2.5)
        } else if (2.5 <= precipitation && precipitation <= 7.5) {
            // Example: 5.0 gives dp_32 + dp_32 * 2.5 / 5.0, that is 1.5 times dp_32; 7.5 reaches
            // twice dp_32.
            height = (DimenUtils.getDimension(UtilsR.dimen.dp_32) +
                    DimenUtils.getDimension(UtilsR.dimen.dp_32) * (precipitation - 2.5) / 5.0)
        } else {
            // From onDraw the first argument is at least 17.5, so the divisor is at least 10. With
            // a largest value of 17.5, a value of 10 gives dp_64 + dp_29 * 0.25, and the largest
            // value itself gets dp_64 + dp_29.
            height = (DimenUtils.getDimension(UtilsR.dimen.dp_64) +
                    DimenUtils.getDimension(UtilsR.dimen.dp_29) * (precipitation - 7.5) / (max(
                maxPrecipitation,
                precipitation
            ) - 7.5))
        }
        // Keeps small but non-zero hours visible; for example 0.05 would otherwise get only 0.02
        // of dp_32.
        if (height < minBarHeight) height = minBarHeight.toDouble()
        return height
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Example: a width of 1084 px with dp_84 at 84 px gives hourSpacing 40 and minBarHeight
        // 12; 25 is the number of gaps between 26 ticks.
        hourSpacing = (width - DimenUtils.getDimension(UtilsR.dimen.dp_84)) / 25
        minBarHeight = (hourSpacing * 0.3).toInt()
    }

    /**
     * Replaces the list and invalidates, so onDraw redraws the whole chart from it.
     */
    fun setHourlyForecast(hourForecasts: List<HourlyForecast>) {
        this.hourForecasts = hourForecasts
        invalidate()
    }
}
