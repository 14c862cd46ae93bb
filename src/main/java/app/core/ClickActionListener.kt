/*
 * Long-click listener chosen by kind: kind 0 opens the log screen from the about screen, and any
 * other kind passes the view to the static b of com.applovin.impl.adview.b.
 */
package app.core

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.elteren.news.radar.log.LogcatActivity
import com.elteren.news.radar.ui.me.AboutActivity

class ClickActionListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        return when (kind) {
            0 -> {
                val activity = target as AboutActivity
                activity.startActivity(
                    Intent(
                        activity,
                        LogcatActivity::class.java
                    )
                )
                // Returning false leaves the long click unconsumed, so the view's normal handling
                // can still run.
                false
            }
            else -> {
                val format = target as com.applovin.impl.adview.b
                com.applovin.impl.adview.b.b(format, view)
            }
        }
    }
}
