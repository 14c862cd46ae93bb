/*
 * Placeholder drawable for news images. It fills its bounds with a grey rounded rectangle and
 * centres a default news icon whose height is a third of the bounds' height, at a 140:80
 * width-to-height ratio.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import info.garlalix.utils.R
import info.garlalix.weather.ui.R as UiR
import androidx.core.content.ContextCompat

class NewsImageDrawable(context: Context, private val cornerRadius: Float) : Drawable() {
    // 缓存图标
    private val icon = ContextCompat.getDrawable(context, UiR.drawable.ic_news_default)

    // 复用画笔对象
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context,R.color.gray_8C8E97)
    }

    override fun draw(canvas: Canvas) {
        val height = bounds.height() / 3
        // Example: bounds 300 high give an icon 100 high and 175 wide.
        val width = (height * 140 / 80f).toInt()
        val totalWidth = bounds.width()
        val totalHeight = bounds.height()

        icon?.setBounds(0, 0, width, height)

        val left = 0f
        val top = 0f
        val right = totalWidth.toFloat()
        val bottom = totalHeight.toFloat()

        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)

        // The icon is bounded at the origin, and these offsets centre it. A 400x300 area with a
        // 175x100 icon gives offsets 112.5 and 100.
        val offsetX = (totalWidth - width) / 2f
        val offsetY = (totalHeight - height) / 2f

        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save()
        canvas.translate(offsetX, offsetY)
        icon?.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
