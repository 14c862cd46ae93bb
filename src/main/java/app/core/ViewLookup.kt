package app.core

import android.view.View
import android.view.ViewGroup

/**
 * Finds a view of a binding by id: the first match under one of [rootView]'s children, or null
 * when [rootView] is not a ViewGroup or no child holds the id.
 */
object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }
}
