/*
 * Handles a tap on one of the three entries of the Me screen, choosing the action from the integer
 * type fixed at construction. Every branch runs the same sequence: hide the tapped entry, set its
 * clicked flag in the shared cache from AppContainer2, start the target activity, then call
 * activity.refreshUnreadState() once the flag is written.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.me.MeActivity
import com.elteren.news.radar.ui.me.WidgetActivity
import kotlin.Pair

class MeMenuClickListener(
    val binding: MeActivityBinding,
    val activity: MeActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 opens the widget page, type 1 the location editor, and any other value falls to
        // the interests manager.
        when (type) {
            0 -> {
                val state = MeActivity.state
                // Visibility 8 is View.GONE, so the entry disappears at once, before the cache
                // flag is written.
                binding.widgetEntry.visibility = 8

                // 记录已点击过小组件入口
                val cache = AppContainer2.getCache()
                cache.clickedWidget = true
                val context = view.context
                context.startActivity(Intent(context, WidgetActivity::class.java))
                activity.refreshUnreadState()
            }
            1 -> {
                val state = MeActivity.state
                ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_location_click")
                binding.locationEntry.visibility = 8

                // 记录已点击过位置入口
                val cache = AppContainer2.getCache()
                cache.clickedLocation = true
                val context = activity
                val referrerType = ReferrerType.ME
                val intent = Intent(context, EditLocationActivity::class.java)
                // The intent is tagged with ReferrerType.ME through AndroidUtilsMe.putReferrer
                // before it is started.
                AndroidUtilsMe.putReferrer(intent, referrerType)
                context.startActivity(intent)
                activity.refreshUnreadState()
            }
            else -> {
                val state = MeActivity.state
                // Unlike the location branch, this branch sends its event straight to the
                // analytics object with a from=me pair rather than through ViewFinder.logEvent.
                AppContainer2.getAnalytics().trackEvent("category_click", Pair("from", "me"))
                binding.interestsEntry.visibility = 8

                // 记录已点击过兴趣入口
                val cache = AppContainer2.getCache()
                cache.clickedMyInterests = true
                activity.startActivity(Intent(activity, InterestsManagerActivity::class.java))
                activity.refreshUnreadState()
            }
        }
    }
}
