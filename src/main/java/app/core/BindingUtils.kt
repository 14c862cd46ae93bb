package app.core

import android.view.View

/** ViewLookup under the name Java bindings call. */
object BindingUtils {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewLookup.findChildViewById(id, rootView)
}
