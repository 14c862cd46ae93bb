package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that never scrolls inside itself: a long text stays at its start, cut by its line limit. */
class NoScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    override fun scrollTo(x: Int, y: Int) {
    }
}
