/*
 * Click handler for the about screen: selector 0 closes the activity, and any other selector
 * starts TestActivity from it.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.TestActivity
import com.elteren.news.radar.ui.me.AboutActivity

class AboutClickListener(val activity: AboutActivity, val selector: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        with(activity) {
            when (selector) {
                0 -> finish()
                else -> startActivity(Intent(this, TestActivity::class.java))
            }
        }
    }
}
