/*
 * Routes clicks for many screens through one listener, where kind picks a branch and the untyped
 * target and argument are cast inside it to what that branch needs, so a mismatched pairing throws
 * ClassCastException only when the view is tapped. Several branches read the bound item and
 * bindingAdapterPosition from a view holder and forward both to a callback; others submit
 * non-empty edit-field text, log an analytics event, or start an activity. Kinds 3 and 7 run
 * identical code, as do 10 and 12, and any kind outside 0 to 19 lands in the else branch.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.chip.Chip
import com.inmobi.media.N7
import com.inmobi.media.m7
import com.elteren.news.radar.R
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.TestActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.widget.CompatRecyclerView
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import info.garlalix.news.model.News
import java.util.Locale
import app.core.NewsResultFragment2
import app.core.CityItem as DividerItem
import app.core.NewsAdapter as WeatherNewsView
import app.core.MultiTypeHandler

// Shared click listener; [kind] selects which handler runs for the given target and argument.
class ClickHandler3(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Which of target and argument holds the view holder varies: it is target for kinds 1, 2
        // and 9, and argument for 3, 4, 5, 7 and 14.
        when (kind) {
            0 -> {
                // Reads the binding's input view as plain text and copies it through the
                // AboutActivity passed as target.
                val text = ((argument as HourlyForecastBinding).input as TextView).text.toString()
                ContextUtils.copyText(target as AboutActivity, text)
            }
            1 -> {
                val holder = target as AdapterScope
                // While the post's data is loading the tap is dropped, so no second state change
                // starts until loading ends.
                if (!(holder.boundItem() as PostItem).data.isLoading) {
                    val item = holder.boundItem() as DiffItem
                    val position = holder.bindingAdapterPosition
                    // Sends the opposite of the current follow flag: an item with isFollow true is
                    // reported with false, and vice versa.
                    val follow = (holder.boundItem() as PostItem).data.isFollow.not()
                    (argument as AppTasks).onStateChangedFlag(item, position, follow)
                }
            }
            2 -> {
                val holder = target as AdapterScope
                // Only items with isTop set log loc_top_click with their city; the selection
                // callback below runs for every item.
                if ((holder.boundItem() as VideoItem).isTop) {
                    val cityName = (holder.boundItem() as VideoItem).location.cityName
                    AppContainer2.analytics.trackEvent(
                        "loc_top_click",
                        "city_name" to cityName
                    )
                }
                val geoLocation = (holder.boundItem() as VideoItem).location
                val item = holder.boundItem()
                (argument as LocationSelectionFunction).invoke(geoLocation, item)
            }
            3 -> {
                val holder = argument as AdapterScope
                val item = holder.boundItem() as DiffItem
                val position = holder.bindingAdapterPosition
                (target as MultiTypeHandler).onStateChanged(item, position)
            }
            4 -> {
                val tag = view.tag
                // A tag that is missing or not a LinkItem, or a link whose type is 1, makes the
                // whole click do nothing.
                val linkItem = if (tag is LinkItem) tag else null
                if (linkItem != null && linkItem.type != 1) {
                    // The name is lowercased with Locale.ROOT so the logged value does not depend
                    // on the device language.
                    val lowerCase = linkItem.name.lowercase(Locale.ROOT)
                    AppContainer2.analytics.trackEvent("channel_sort_click",
                        "name" to lowerCase
                    )
                    val position = (argument as AdapterScope).bindingAdapterPosition
                    (target as ChannelClickListener).onChannelClicked(linkItem, position)
                }
            }
            5 -> {
                val holder = argument as AdapterScope
                val location = (holder.boundItem() as DividerItem).location
                val dividerItem = holder.boundItem()
                (target as LocationSelectionFunction).invoke(location, dividerItem)
            }
            6 -> {
                AppContainer2.analytics.trackEvent(
                    "news_like_click",
                    "from" to "overview"
                )
                // The like toggle works on the binding's tvLike view and the News passed as
                // target, after the event is logged.
                val itemSummaryInteractiveBinding = argument as ItemSummaryInteractiveBinding
                RadarUtils.toggleLike(
                    itemSummaryInteractiveBinding.root.tvLike,
                    target as News,
                    SummaryInteractiveView.TAG
                )
            }
            7 -> {
                val holder = argument as AdapterScope
                val item = holder.boundItem() as DiffItem
                val position = holder.bindingAdapterPosition
                (target as MultiTypeHandler).onStateChanged(item, position)
            }
            8 -> {
                (target as LogcatAdapter).onItemClick.invoke((argument as LogcatViewHolder).itemUiState)
            }
            9 -> {
                val holder = target as AdapterScope
                // checkSelectable runs only for items not yet handled, but onItemChecked is called
                // on every click regardless.
                if (!(holder.boundItem() as MultiDelegateItem).handled) {
                    val item = holder.boundItem() as MultiDelegateItem
                    val owner = holder.owner
                    ResultChecks.checkSelectable(owner, item)
                }
                val item = holder.boundItem() as DiffItem
                val position = holder.bindingAdapterPosition
                (argument as EventLogDatabase).onItemChecked(item, position)
            }
            10 -> {
                // Empty input submits nothing; otherwise the untrimmed text is sent to the
                // fragment's view model.
                val text = (target as EditText).text!!
                if (text.isNotEmpty()) {
                    (argument as NewsResultFragment2).viewModel.submit(text.toString())
                }
            }
            11 -> {
                N7.a(target as N7, argument as m7, view)
            }
            12 -> {
                val text = (target as EditText).text!!
                if (text.isNotEmpty()) {
                    (argument as NewsResultFragment2).viewModel.submit(text.toString())
                }
            }
            13 -> {
                // Scrolls the list to the top, selects index 0 on the binder, then logs the host
                // fragment's name as the source.
                val recyclerView = (target as LayoutBinding2).second as CompatRecyclerView
                RecyclerViewUtils.scrollToTop(recyclerView)
                val binder = argument as NativeViewBinder
                binder.select(0)
                val from = (binder.host as NewsFragment).fromName()
                AppContainer2.analytics.trackEvent(
                    "stream_top_click",
                    "from" to from
                )
            }
            14 -> {
                val holder = argument as AdapterScope
                val item = holder.boundItem() as DiffItem
                val position = holder.bindingAdapterPosition
                (target as ItemAction).onItemAction(item, position)
            }
            15 -> {
                // Trimmed once, so the logged content and the submitted feedback carry the same
                // text without surrounding spaces.
                val text = ((target as LayoutBinding2).first as AppCompatEditText).text.toString().trim()
                val from = (argument as ReportDialog).source
                AppContainer2.analytics.trackEvent(
                    "news_report_submit",
                    "from" to from,
                    "content" to text
                )
                // argument is already known to be a ReportDialog from the cast above, so its news,
                // context and dismiss are used directly.
                val news = argument.news
                NewsPushHelper.submitFeedback(news.id, news.sourceId, "news_feedback", text)
                Toast.makeText(argument.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
                argument.dismiss()
            }
            16 -> {
                val screenMorningActivity = target as ScreenMorningActivity
                // Absent extras yield 0 for push_id and null for push_type and scene, which are
                // passed on unchanged.
                val pushId = screenMorningActivity.intent.getIntExtra("push_id", 0)
                val pushType = screenMorningActivity.intent.getStringExtra("push_type")
                val scene = screenMorningActivity.intent.getStringExtra("scene")
                val newsIntent = NewsUtils.newNewsIntent(
                    screenMorningActivity,
                    LoginSource.NEWS_BRIEF_PUSH,
                    argument as News,
                    pushId,
                    pushType,
                    null,
                    null,
                    scene
                )
                newsIntent.putExtra("is_lock_screen", true)
                screenMorningActivity.startActivity(newsIntent)
                // Cleared before finish so the activity's destroy handling sees false.
                screenMorningActivity.sendDeleteOnDestroy = false
                screenMorningActivity.finish()
            }
            17 -> {
                val text = (target as EditText).text!!
                if (text.isNotEmpty()) {
                    val query = text.toString()
                    (argument as QueryHandler).submit(query)
                }
            }
            18 -> {
                val logger = LoggerHolder.logger
                // Logs the chip text at debug level before opening the search screen with that
                // text as extra_topic.
                val builder = LogOutlines.startMessage(logger, "ChipTab", "text=")
                val chip: TextView = target as Chip
                logger.debug(builder.append(chip.text).toString())
                val text = chip.text.toString()
                val context = argument as Context
                val intent = Intent(context, SearchAndHotNewsActivity::class.java)
                intent.putExtra("extra_topic", text)
                context.startActivity(intent)
            }
            19 -> {
                // toIntOrNull gives null for blank or non-numeric input, and that case shows no
                // toast.
                val number = ((target as HourlyForecastBinding).input as EditText).text.toString().toIntOrNull()
                if (number != null) {
                    val activity = argument as TestActivity
                    // Accepts 0 through 120 inclusive: 120 is saved to settings, while 121 or -1
                    // only show the second toast.
                    if (number >= 0 && number < 121) {
                        AppContainer2.settings.testNumber = number
                        Toast.makeText(activity, "\u8bbe\u7f6e\u6210\u529f", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "\u4e0d\u5728\u533a\u95f4\u8303\u56f4\u5185", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Runs for any kind not matched above, logging the News click with source weather
                // before starting the summary screen from the adapter's activity.
                val activity = (target as WeatherNewsView).activity
                val news2 = argument as News
                AnalyticsEvents.logNewsClick(news2, "weather")
                SharedFactory.startSummaryActivity(
                    activity,
                    news2,
                    "weather",
                    24
                )
            }
        }
    }
}
