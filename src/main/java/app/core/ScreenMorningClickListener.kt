/*
 * Click handler for the lock-screen morning view, with one of two behaviors chosen by action.
 * Action 0 records "close" and finishes the activity. Any other value copies the push extras into
 * an intent for the splash screen, starts it, posts a RadarEvent and then finishes.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.splash.SplashActivity

class ScreenMorningClickListener(
    val activity: ScreenMorningActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 means close; every other action value, negative ones included, takes the
        // read-more path.
        when (action) {
            0 -> {
                //点击叉叉
                activity.morningType = "close"
                activity.finish()
            }
            else -> {
                // A missing push_id becomes 0. The string extras are copied only when they are
                // present.
                val pushId = activity.intent.getIntExtra("push_id", 0)
                val pushType = activity.intent.getStringExtra("push_type")
                val scene = activity.intent.getStringExtra("scene")
                val intent = Intent(activity, SplashActivity::class.java)
                intent.putReferrer(LoginSource.NEWS_BRIEF_PUSH_READ_MORE)
                intent.putExtra("push_id", pushId)
                if (pushType != null) {
                    intent.putExtra("push_type", pushType)
                }
                intent.putExtra("is_lock_screen", true)
                if (scene != null) {
                    intent.putExtra("scene", scene)
                }
                activity.startActivity(intent)
                SharedEventBus.getFlow(RadarEvent::class.java).post(RadarEvent())
                // The flag is cleared before finish(), so it is already false when the activity is
                // torn down after the splash screen starts.
                activity.sendDeleteOnDestroy = false
                activity.finish()
            }
        }
    }
}
