package app.core

import android.app.Activity
import android.view.View

/** Click actions by kind. 29: the alert screen's close button closes it. */
class ClickListener3(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            29 -> (target as Activity).finish()
        }
    }
}
