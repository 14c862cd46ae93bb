package app.core

import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.widget.TextView

/** Lays out text as a text view shows it, to cut a long text to a few lines (DeferredTask3 kind 4). */
object TextLayouts {
    /** [text] laid out with [view]'s paint, line spacing and padding, at its width less padding. */
    fun buildLayout(view: TextView, text: CharSequence): StaticLayout {
        val width = maxOf(0, view.width - view.paddingLeft - view.paddingRight)
        return StaticLayout.Builder.obtain(text, 0, text.length, view.paint, width)
            .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
            .setIncludePad(view.includeFontPadding)
            .build()
    }

    /** [text] (already cut and ending in an ellipsis) followed by [suffix]. */
    fun ellipsizeText(view: TextView, text: CharSequence, suffix: CharSequence): CharSequence =
        SpannableStringBuilder(text).append(suffix)
}
