/*
 * Draws a half-circle sun path: a dashed full arc, a solid arc up to sunProgress, a
 * gradient-filled area under that arc, the sun icon at its tip, and a horizon line. onMeasure
 * works out all the geometry from the measured width alone and caches it in the paths, arcRect,
 * baseY and scaledBitmap. onDraw only reads that cached state plus sunProgress. The property
 * setters only store values and do not ask for a redraw. The icon bitmaps are recycled on detach,
 * and the source icon is decoded again on attach.
 */
package info.garlalix.weather.ui.ui.sun

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.DimenUtils
import app.core.LoggerHolder
import info.garlalix.weather.ui.R
import kotlin.math.cos
import kotlin.math.sin
import info.garlalix.utils.R as UtilsR

class SunRiseView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var scaledBitmap: Bitmap? = null
    var arcRadius: Float = 0f
    var viewWidth = 0
    var baseY = 0f
    var animStartTime = 0L
    var animEndTime = 0L
    /**
     * Used as a fraction of 180 degrees, so 0 puts the sun at the left end of the arc and 1 at the
     * right end.
     */
    var sunProgress = 0f

    /** The day's sunrise and sunset (ms of the day) and the sun's place between them (0 to 1). */
    var sunRiseTime: Long
        get() = animStartTime
        set(value) {
            animStartTime = value
        }

    var sunSetTime: Long
        get() = animEndTime
        set(value) {
            animEndTime = value
        }

    var progress: Float
        get() = sunProgress
        set(value) {
            sunProgress = value
        }
    var sunIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable._wic_clear_d)
    var iconSize = 20f
    val offsetRatio = 0.25f
    val lineColor = ContextCompat.getColor(context, R.color._radar_sun_rise_set_line_color)
    val strokeWidth = 1f * context.resources.displayMetrics.density
    val paint = Paint()
    val arcPath = Path()
    val arcRect = android.graphics.RectF()
    val progressPath = Path()
    val gradientPath = Path()
    val horizonPath = Path()
    val sunColor = ContextCompat.getColor(context, R.color._yellow_ffe44e)
    val horizonColor = ContextCompat.getColor(context, R.color._radar_sun_rise_set_line_color)
    val fadeColor = Color.parseColor("#18FFE44E")

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        resetPaint()
    }

    /**
     * onDraw calls this before each stage, so every stage starts from the same state:
     * anti-aliased, line color, fill, no dash and no shader.
     */
    fun resetPaint() {
        paint.apply {
            isAntiAlias = true
            color = lineColor
            style = Paint.Style.FILL
            pathEffect = null
            strokeWidth = this@SunRiseView.strokeWidth
            shader = null
        }
    }

    /**
     * Dash and gap are each three stroke widths; at density 2 the stroke is 2px, giving 6px dashes
     * with 6px gaps.
     */
    val dashEffect = DashPathEffect(floatArrayOf(strokeWidth * 3, strokeWidth * 3), 0f)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Remakes the icon recycled on detach; the measure asked for here remakes the scaled one.
        if (sunIcon.isRecycled) {
            sunIcon = BitmapFactory.decodeResource(context.resources, R.drawable._wic_clear_d)
            requestLayout()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!sunIcon.isRecycled) sunIcon.recycle()
        scaledBitmap?.run {
            if (!isRecycled) recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        resetPaint()

        paint.style = Paint.Style.STROKE
        paint.pathEffect = dashEffect
        // The dashed arc is the whole track from one end to the other, whatever the progress.
        canvas.drawPath(arcPath, paint)

        progressPath.reset()
        progressPath.moveTo(viewWidth / 2f - arcRadius, baseY)
        // Angles run clockwise from the positive x axis with y pointing down, so starting at 180
        // and sweeping positive passes through the top (270) toward the right end (360).
        progressPath.arcTo(arcRect, 180f, 180f * sunProgress)
        paint.color = sunColor
        canvas.drawPath(progressPath, paint)

        // Trace: progress 0 gives cos 1, so the sun sits at the left end on the baseline; progress
        // 0.5 gives x at the center and y one radius above baseY; progress 1 gives the right end.
        val sunX = viewWidth / 2 - (arcRadius * cos(Math.PI * sunProgress)).toFloat()
        val sunY = (baseY - strokeWidth / 2 - arcRadius * sin(Math.PI * sunProgress)).toFloat()

        gradientPath.reset()
        gradientPath.moveTo(viewWidth / 2f - arcRadius, baseY)
        gradientPath.arcTo(arcRect, 180f, 180f * sunProgress)
        // Drops straight down from the sun to the baseline, so close() seals the region under the
        // reached part of the arc.
        gradientPath.lineTo(sunX, baseY)
        gradientPath.close()

        resetPaint()
        paint.style = Paint.Style.FILL_AND_STROKE
        // Past the midpoint the gradient starts at the arc's peak, so the full color stays at the
        // highest point already reached; before that it starts at the sun's height. Either way it
        // fades to fadeColor at the baseline.
        paint.shader = LinearGradient(
            sunX, if (sunProgress > 0.5f) baseY - arcRadius else sunY, sunX, baseY,
            sunColor, fadeColor, Shader.TileMode.CLAMP
        )
        canvas.drawPath(gradientPath, paint)

        // Null until onMeasure has created it, or if that creation failed; no icon is drawn in
        // that case.
        scaledBitmap?.run {
            canvas.drawBitmap(this, sunX - width / 2f, sunY - height / 2f, null)
        }

        resetPaint()
        paint.style = Paint.Style.STROKE
        paint.color = horizonColor
        canvas.drawPath(horizonPath, paint)
    }

    /**
     * The height spec is ignored. Trace for width 400 at density 2: radius 100, iconSize 25, baseY
     * 100 + 12.5 + 2 = 114.5, measured height 114.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        arcRadius = viewWidth / 4f
        iconSize = offsetRatio * arcRadius
        // Adds half an icon above the top of the arc, so the icon at the peak is not clipped.
        baseY = arcRadius + iconSize / 2 + strokeWidth
        setMeasuredDimension(viewWidth, baseY.toInt())

        // The full circle is centered on (viewWidth/2, baseY), so only its upper half falls inside
        // the view.
        arcRect.left = viewWidth / 2f - arcRadius
        arcRect.top = baseY - arcRadius
        arcRect.right = viewWidth / 2f + arcRadius
        arcRect.bottom = baseY + arcRadius

        arcPath.reset()
        arcPath.moveTo(viewWidth / 2f - arcRadius, baseY)
        arcPath.arcTo(arcRect, 180f, 180f)

        // 地平线
        horizonPath.reset()
        // Inset dp_16 on both sides and raised half a stroke, so the line's stroke stays inside
        // the measured height.
        horizonPath.moveTo(DimenUtils.getDimension(UtilsR.dimen.dp_16), baseY - strokeWidth / 2f)
        horizonPath.lineTo(viewWidth - DimenUtils.getDimension(UtilsR.dimen.dp_16), baseY - strokeWidth / 2f)

        // Scales the icon so its height equals iconSize; its width keeps the source aspect ratio.
        val scale = iconSize / sunIcon.height
        val matrix = Matrix().apply { postScale(scale, scale) }

        try {
            // A new scaled bitmap is created on every measure pass. On failure the error is logged
            // and scaledBitmap keeps its previous value.
            scaledBitmap = Bitmap.createBitmap(
                sunIcon, 0, 0,
                if (sunIcon.width == 0) 72 else sunIcon.width,
                if (sunIcon.height == 0) 72 else sunIcon.height, matrix, false
            )
        } catch (e: Exception) {
            LoggerHolder.logger.errorMessage("SunRiseView initPosition -> error: $e")
        }
    }

}
