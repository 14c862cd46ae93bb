/*
 * Draws a filled speech-bubble shape: a rounded body whose lower edge sits cornerRadius above the
 * bottom of the bounds, with a small tip centred horizontally that points down toward the bottom
 * edge. All sizes are read once in init from dimension resources, and the fill color comes from
 * the primary color resource. draw rebuilds the path from the current bounds on each call, so the
 * shape follows width and height. Alpha and the color filter are passed to the shared Paint.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import info.garlalix.utils.R
import androidx.core.content.ContextCompat

class CalloutDrawable : Drawable() {
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val tipWidth: Float
        val tipSlope: Float
        val tipOffset: Float
        val tipEdge: Float
        val cornerRadius: Float
        val tipCurve: Float
        val cornerSmall: Float
        val tipDepth: Float

        init {
            tipWidth = DimenUtils.dimension(R.dimen.dp_19)
            tipSlope = DimenUtils.dimension(R.dimen.dp_3_4)
            tipOffset = DimenUtils.dimension(R.dimen.dp_2)
            tipEdge = DimenUtils.dimension(R.dimen.dp_1)
            cornerRadius = DimenUtils.dimension(R.dimen.dp_17)
            tipCurve = DimenUtils.dimension(R.dimen.dp_1_75)
            cornerSmall = DimenUtils.dimension(R.dimen.dp_8)
            tipDepth = DimenUtils.dimension(R.dimen.dp_3)
            paint.color = ContextCompat.getColor(AppContainer2.getApplication(),
                R.color.color_primary)
        }

        override fun draw(canvas: Canvas) {
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            val path = Path()
            // The outline is traced clockwise, starting on the top edge just right of the top-left
            // corner. Each corner is a quadratic curve whose control point is the rectangle's true
            // corner, so cornerSmall is cut off both adjoining sides.
            path.moveTo(cornerSmall, 0f)
            path.lineTo(width - cornerSmall, 0f)
            path.quadTo(width, 0f, width, cornerSmall)
            // The body's bottom edge is at height − cornerRadius, which leaves the strip below it
            // for the tip. The right side stops cornerSmall above that edge to make room for the
            // bottom-right curve.
            path.lineTo(width, height - cornerRadius - cornerSmall)
            path.quadTo(width, height - cornerRadius, width - cornerSmall, height - cornerRadius)
            // The tip is centred. Its right shoulder starts at (width + tipWidth)/2 + tipOffset;
            // with width 100 and tipWidth 19 that is 59.5 + tipOffset. A short curve then turns
            // the edge downward by tipCurve.
            path.lineTo((width + tipWidth) / 2f + tipOffset, height - cornerRadius)
            path.quadTo((width + tipWidth) / 2f, height - cornerRadius,
                (width + tipWidth) / 2f - tipEdge, height - cornerRadius + tipCurve)
            // The two sides of the tip end tipSlope apart at height − tipDepth. The quad with
            // control point (width/2, height) rounds the apex, and its lowest point is height −
            // tipDepth/2, so the tip stops short of the bottom edge.
            path.lineTo((width + tipSlope) / 2f, height - tipDepth)
            path.quadTo(width / 2f, height, (width - tipSlope) / 2f, height - tipDepth)
            path.lineTo((width - tipWidth) / 2f + tipEdge, height - cornerRadius + tipCurve)
            path.quadTo((width - tipWidth) / 2f, height - cornerRadius,
                (width - tipWidth) / 2f - tipOffset, height - cornerRadius)
            // The left shoulder mirrors the right one about width/2. The path is never closed
            // explicitly, but the Paint's default fill style fills it as though it were closed.
            path.lineTo(cornerSmall, height - cornerRadius)
            path.quadTo(0f, height - cornerRadius, 0f, height - cornerRadius - cornerSmall)
            path.lineTo(0f, cornerSmall)
            path.quadTo(0f, 0f, cornerSmall, 0f)
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Translucent, because the rounded corners and the area around the tip leave parts of the
         * bounds uncovered.
         */
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
