package app.core

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The view binding of the app's layouts, one class for all of them: [root] is the layout's root
 * and [view] the view its holder shows; [kind] tells the layouts apart. The log viewer's binding
 * also keeps its [toolbar].
 */
class HourlyForecastBinding(val root: View, val view: View, val kind: Int = 0) {
    lateinit var toolbar: MaterialToolbar

    /** activity_logcat: the list under the toolbar. */
    constructor(root: LinearLayout, list: RecyclerView, toolbar: MaterialToolbar) : this(root, list) {
        this.toolbar = toolbar
    }
}

typealias SimpleBinding = HourlyForecastBinding
