package app.core

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

/**
 * The window insets listener of a screen's layout: [first] is the flag that the padding is still
 * to add, [second] the layout. Split out of [CallbackDispatcher], which holds the other callbacks
 * of this shape.
 */
class InsetsLambda(val kind: Int, val first: Any?, val second: Any?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val gestureInsets = insets.getInsets(7)
        val ref = first as Ref.BooleanRef
        // The insets come back untouched unless the flag is still set and the bottom inset is
        // positive, so the padding is added at most once.
        if (!ref.element && gestureInsets.bottom > 0 || gestureInsets.bottom <= 0) {
            return insets
        }
        ref.element = false
        val padding = second as LinearLayoutCompat
        view.setPadding(
            gestureInsets.left + padding.paddingLeft,
            padding.paddingTop,
            gestureInsets.right + padding.paddingRight,
            gestureInsets.bottom + padding.paddingBottom
        )
        // Consumed insets stop further dispatch once the padding has been applied.
        return WindowInsetsCompat.CONSUMED
    }
}
