/*
 * Draws a filled rounded rectangle over the drawable's full size with an icon centered on it. The
 * icon and paint color are resolved once, at construction. draw only sizes and places them, making
 * the icon a third of the height with a width-to-height ratio of 140 to 80.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R
import androidx.core.content.ContextCompat

class RoundedIconDrawable(
    val cornerRadius: Float,
    iconRes: Int,
    val colorRes: Int,
    context: Context
) : Drawable() {

    /**
     * Uses the default icon and gray color. Only the bit with value 2 in defaultsMask is read, and
     * every other bit is ignored.
     */
    constructor(
        context: Context,
        defaultsMask: Int,
        cornerRadius: Float
    ) : this(
        // Bit 2 of the mask selects the default radius of 0
        cornerRadius = if (defaultsMask and 2 != 0) {
            0f
        } else {
            cornerRadius
        },
        iconRes = R.drawable.ic_news_default,
        colorRes = UtilsR.color.gray_8C8E97,
        context = context
    )

    /**
     * A failed resource lookup leaves icon null; draw still paints the background and then skips
     * the icon.
     */
    val icon: Drawable? = try {
        ContextCompat.getDrawable(context, iconRes)
    } catch (ignore: Exception) {
        null
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, colorRes)
    }

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    /**
     * Alpha and color filters have no effect, so the paint color alone sets the background's look.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun draw(canvas: Canvas) {
        // Example: bounds of 300x240 give iconHeight 80 and iconWidth 80*140/80 = 140. The
        // translation below is then ((300-140)/2, (240-80)/2) = (80, 80), which centers the icon.
        val iconHeight = bounds.height() / 3
        val iconWidth = (iconHeight * 140f / 80f).toInt()
        val width = bounds.width()
        val height = bounds.height()
        icon?.setBounds(
            0,
            0,
            iconWidth,
            iconHeight
        )
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            paint
        )
        // save and restore keep the translation from affecting anything the canvas draws
        // afterwards.
        canvas.save()
        canvas.translate(
            (width - iconWidth) / 2f,
            (height - iconHeight) / 2f
        )
        icon?.draw(canvas)
        canvas.restore()
    }
}
