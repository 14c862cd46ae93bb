/*
 * Clips its content to a rounded rectangle through the view's outline. The radius is read once
 * from the layoutRadius attribute at construction, and the outline provider rebuilds the rectangle
 * from the view's current size.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.elteren.news.radar.R

/** A FrameLayout whose content is clipped to a rectangle with rounded corners (attr layoutRadius). */
class RoundRectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val radius: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
        // Defaults to 0 when the attribute is not set, which gives square corners.
        radius = a.getDimension(R.styleable.RoundRectLayout_layoutRadius, 0f)
        a.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without this the outline would only shape the shadow, and children would still draw past
        // the corners.
        clipToOutline = true
    }
}
