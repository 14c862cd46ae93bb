/*
 * Handles taps on the me screen's items, with the action chosen by the type code fixed at
 * construction: 0 permissions, 1 read news, 2 back, 3 following, 4 clear cache, and any other
 * value about. Every branch except back logs an analytics event, and most then start an activity.
 */
package app.core

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.me.MeActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import androidx.lifecycle.lifecycleScope

class MeItemClickListener(
    private val activity: MeActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_permission_click")
                // The clicked flag is set before refreshUnreadState so that the refresh sees the
                // permission item as visited.
                AppContainer2.getCache().clickedNotifications = true
                activity.startActivity(Intent(activity, PermissionActivity::class.java))
                activity.refreshUnreadState()
            }

            1 -> {
                // has_news is "yes" for any count value other than the string "0", including a
                // null value.
                AppContainer2.getAnalytics().trackEvent(
                    "me_read_click",
                    arrayOf(
                        "has_news" to if (activity.getViewModel().publishedPlayCount.getValue() != "0") "yes" else "no"
                    )
                )
                v.context.startActivity(Intent(v.context, MeReadActivity::class.java))
            }

            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            3 -> {
                AppContainer2.getAnalytics().trackEvent(
                    "me_following_click",
                    arrayOf(
                        "exist" to if (activity.getViewModel().videoItemsPath.getValue() != "0") "yes" else "no"
                    )
                )
                v.context.startActivity(Intent(v.context, FollowingActivity::class.java).apply {
                    // Tells the following screen that it was opened from the me screen.
                    putExtra("from", "me")
                })
            }

            4 -> {
                ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_clear_click")
                // A zero cache size only shows the cleared toast; no dialog or clearing work runs.
                if ((activity.getViewModel().cacheSize.getValue() as Number).toLong() == 0L) {
                    Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show()
                } else {
                    // The dialog is shown first, then the clearing block runs on the IO dispatcher
                    // in the activity's lifecycleScope, with the callback wired to this dialog.
                    ProcessFinishDialog(activity, R.style.NewDialogStyle).apply {
                        dimAmount = 1.0f
                        startText = activity.getString(R.string.cleaning)
                        endText = activity.getString(R.string.cache_cleared)
                        finishCallback = ActivityDialogCallback(1, activity, this)
                        show()
                        MiscUtils2.produceChannelScope(
                            activity.lifecycleScope,
                            Dispatchers2.io,
                            ClearCacheBlock(activity, this, null)
                        )
                    }
                }
            }

            else -> {
                ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_about_click")
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
        }
    }

}
