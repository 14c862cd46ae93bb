/*
 * Animator listener that, before a show animation, collapses the container to zero height and
 * makes it visible, and at the end either hides it or reports the expanded item to the adapter's
 * click callback.
 */
package app.core

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import app.core.RecyclerAdapter as h
import android.animation.AnimatorListenerAdapter
import app.core.ForecastAdapter as ExpandingItemsAdapter
import app.core.ItemClickHandler as ItemToggleCallback

class VisibilityAnimatorListener(private val showing: Boolean, private val container: ViewGroup, private val holder: h, private val index: Int, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!showing) {
            container.visibility = View.GONE
        } else {
            // holder must be the expanding-items adapter with an item-toggle listener, or these
            // casts throw.
            val adapter = holder as ExpandingItemsAdapter
            (adapter.itemClickListener as ItemToggleCallback).invoke(adapter.items, index, true)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (showing) {
            // Height starts at zero so the show animation can grow the container from nothing.
            container.setLayoutParams(container.getLayoutParams().also { it.height = 0 })
            container.visibility = View.VISIBLE
        }
    }
}
