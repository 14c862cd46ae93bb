/*
 * Turns an integer kind and an untyped source into one of twenty-nine small actions (kinds 0 to
 * 28) that are run later through a plain zero-argument call. Each branch first casts source to the
 * type it expects, so a kind paired with the wrong source fails with ClassCastException only when
 * invoke runs, not when the object is built. Some branches fire callbacks or launch coroutine
 * tasks and return Unit. Others build and return adapters, dialogs, lists or values read from an
 * activity's intent. Several branches create ChannelListener, ListenerAction or HostCallback
 * objects that carry their own kind number, so one action can hand control on to another.
 */
package app.core

import app.core.NoOpViewBinder as FollowingFeedAdapter

import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.elteren.news.radar.ui.GuideOpenActivity
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.me.news.NotifyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity
import java.util.ArrayList
import androidx.lifecycle.viewModelScope
import app.core.AppDispatchers as CoroutineDispatchers
import app.core.BookmarkChoices as LoadedState
import app.core.PrefsUtils as CommonExtensions
import app.core.SearchViewModel as SearchHistoryReporter
import app.core.LocationAccessView as EditLocationHandler
import app.core.AbstractShowController as FooterHolder
import app.core.AbstractShowController as ActionHolder
import app.core.ShowBeanAdapter as ShowBeanHolder
import app.core.NewsListAdapter as FollowingListAdapter
import app.core.NewsListAdapter as InterestsListAdapter
import app.core.NativeViewBinder as AdViewResult

// Zero-argument callback whose behaviour is selected by [kind] and applied to [source].
class ActionSupplier(val source: Any?, val kind: Int) : () -> Any?  {
    /**
     * The result type depends on kind: Unit for pure side effects, null for kind 7, and a built
     * object for the rest. A kind outside 0 to 28 returns source itself cast to View.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val holder = source as ActivityDialogHolder
                // The callback is optional, and when it is null this kind does nothing.
                holder.callback?.invoke()
                Unit
            }
            1 -> {
                // Kinds 1 and 2 use two import aliases of the same class, so they behave the same
                // and pass true to the callback.
                val holder = source as FooterHolder
                holder.callback?.invoke(true)
                Unit
            }
            2 -> {
                val holder = source as ActionHolder
                holder.callback?.invoke(true)
                Unit
            }
            3 -> {
                val text = source as ShowBean
                // The ShowBean is not copied or checked here; it is only wrapped in a new
                // ShowBeanHolder.
                ShowBeanHolder(text)
            }
            4 -> {
                val holder = source as ChannelListener
                // The activity comes from the listener's own source field. When that field is
                // null, the whole branch is skipped and still returns Unit.
                val activity = holder.source as FragmentActivity?
                if (activity != null) {
                    // The same ListenerAction is either handed to the dialog as its close handler
                    // or called at once with false, so the follow-up step runs on both paths.
                    val onClose = ListenerAction(holder, 4)
                    // The guide can appear only on API 26 and above while notifications are off,
                    // and then the stored showNotificationGuide setting decides. Once
                    // notifications are on, that setting is written back to false, so the guide
                    // stays hidden from then on.
                    val showGuide = if (Build.VERSION.SDK_INT >= 26) {
                        if (!PermissionUtils.isNotificationEnabled(activity, false)) {
                            AppServices.settings().showNotificationGuide
                        } else {
                            AppServices.settings().showNotificationGuide = false
                            false
                        }
                    } else {
                        false
                    }
                    if (showGuide) {
                        NotificationGuideDialog(activity, false, "weather", onClose).show()
                    } else {
                        onClose.invoke(false)
                    }
                }
                Unit
            }
            5 -> {
                val args = source as Array<*>
                // Returns an iterator over the given array, not the array itself.
                args.iterator()
            }
            6 -> {
                val fragment = source as ChannelDetailActivity
                // The listener is created with kind 8 and wrapped in a ListenerAction of kind 5 as
                // the row initializer of view type 9.
                val listener = ChannelListener(fragment, 8)
                val adapter = BookmarkListAdapter(listener)
                adapter.delegatesManager.addDelegate(
                    9,
                    false,
                    BindingDelegate(BindingFactory(1), ItemMatcher(3, 1), ListenerAction(listener, 5), InflaterProvider.channelDetail)
                )
                adapter
            }
            7 -> {
                val activity = source as ComponentActivity
                // Tells the platform that the activity has finished drawing. This branch returns
                // null, not Unit.
                activity.reportFullyDrawn()
                null
            }
            8 -> {
                val activity = source as DailyDetailActivity
                // The extra holds an enum ordinal. The default of -1 yields null, and any
                // non-negative value is used directly as an index into ForecastSource.values().
                val refIndex = activity.intent.getIntExtra("zipNews.referrer", -1)
                if (refIndex >= 0) ForecastSource.values()[refIndex] else null
            }
            9 -> {
                val adapter = source as DailyForecastAdapter
                // A missing high or low temperature counts as 0 both in the range scan and in the
                // offsets below. The -9999 and 9999 start values make the first forecast set both
                // max and min.
                val forecasts = adapter.items
                val count = forecasts.size
                var max = -9999
                var min = 9999
                forecasts.forEach {
                    val high = it.getHighTemperature() ?: 0
                    val low = it.getLowTemperature() ?: 0
                    if (max < high) {
                        max = high
                    }
                    if (min > low) {
                        min = low
                    }
                }
                // Worked example: highs 30 and 25, lows 20 and 15 give max 30, min 15, diff 15.
                // With rowHeight 150 the first row gets y 0 and height 100, the second y 50 and
                // height 100. If max equals min, diff is taken as 1 so the float divisions stay
                // finite.
                val diff = if (max == min) 1 else max - min
                // The list is pre-sized to the forecast count, and one (y, height) pair is added
                // per forecast in adapter order.
                val yOffsets = ArrayList<Pair<Float, Float>>(count)
                forecasts.forEach {
                    val y = (max - (it.getHighTemperature() ?: 0)).toFloat() / diff * adapter.rowHeight
                    val height = ((it.getHighTemperature() ?: 0) - (it.getLowTemperature() ?: 0)).toFloat() / diff * adapter.rowHeight
                    yOffsets.add(Pair(y, height))
                }
                yOffsets
            }
            10 -> {
                val activity = source as DetailActivity
                // Prefers the link of the news item parsed from the intent, then a plain "link"
                // string extra, and falls back to an empty string, so the result is never null.
                OnboardingUtils.getNewsFromIntent(activity.intent)?.link ?: activity.intent.getStringExtra("link") ?: ""
            }
            11 -> {
                val activity = source as EditLocationActivity
                EditLocationHandler(activity)
            }
            12 -> {
                val fragment = source as DialogWrapper
                // The pending field is cleared before the callback fires, so code reached from the
                // callback no longer sees a pending request. Kind 13 does the same for
                // BlockedRequest.
                fragment.pending = null
                fragment.callback?.invoke(true)
                Unit
            }
            13 -> {
                val fragment = source as BlockedRequest
                fragment.pending = null
                fragment.callback?.invoke(true)
                Unit
            }
            14 -> {
                val fragment = source as FollowingActivity
                // A single ChannelListener of kind 14 is shared by the follow delegate below. The
                // header and channel rows get their own initializers instead.
                val listener = ChannelListener(fragment, 14)
                val adapter = FollowingListAdapter()
                val manager = adapter.delegatesManager
                manager.addDelegate(
                    3,
                    false,
                    BindingDelegate(BindingFactory(11), ItemMatcher(3, 10), DelegateInitializer(14), InflaterProvider.followingHeader)
                )
                manager.addDelegate(
                    12,
                    false,
                    BindingDelegate(BindingFactory(12), ItemMatcher(3, 11), DelegateInitializer(15), InflaterProvider.followingChannel)
                )
                // View type 9 is filled by FollowDelegates.create with the listener and true
                // rather than by a BindingDelegate built inline.
                manager.addDelegate(9, false, FollowDelegates.create(listener, true))
                adapter
            }
            15 -> {
                val viewModel = source as NewsSourceViewModel
                // The load task starts in the view model's scope, so it is tied to that view
                // model's lifetime. The null argument passes no extra context.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, NewsSourceLoadTask(viewModel, null), 3)
                Unit
            }
            16 -> {
                val activity = source as GuideOpenActivity
                // Yields null when the intent carries no "type" extra.
                activity.intent.getStringExtra("type")
            }
            17 -> {
                val fragment = source as HomeFragment
                FooterBinder(fragment)
            }
            18 -> {
                val activity = source as HourlyDetailActivity
                // Reads the same referrer extra as kind 8 but indexes HourlyForecastSource, with
                // the same -1 to null rule.
                val refIndex = activity.intent.getIntExtra("zipNews.referrer", -1)
                if (refIndex >= 0) HourlyForecastSource.values()[refIndex] else null
            }
            19 -> {
                val activity = source as InterestsManagerActivity
                // Only the footer row, view type 3, gets the HostCallback of kind 17, through a
                // ListenerAction of kind 14. The header, selected and option rows use plain
                // DelegateInitializer objects.
                val listener = HostCallback(activity, 17)
                val adapter = InterestsListAdapter()
                val manager = adapter.delegatesManager
                manager.addDelegate(
                    0,
                    false,
                    BindingDelegate(BindingFactory(22), ItemMatcher(3, 21), DelegateInitializer(23), InflaterProvider.interestsHeader)
                )
                manager.addDelegate(
                    1,
                    false,
                    BindingDelegate(BindingFactory(23), ItemMatcher(3, 22), DelegateInitializer(24), InflaterProvider.interestsSelected)
                )
                manager.addDelegate(
                    2,
                    false,
                    BindingDelegate(BindingFactory(24), ItemMatcher(3, 23), DelegateInitializer(25), InflaterProvider.interestsOption)
                )
                manager.addDelegate(
                    3,
                    false,
                    BindingDelegate(BindingFactory(25), ItemMatcher(3, 24), ListenerAction(listener, 14), InflaterProvider.interestsFooter)
                )
                adapter
            }
            20 -> {
                val fragment = source as BookmarkNewsFragment
                // The analytics result records whether anything was selected at the moment of the
                // delete action: "yes" or "no".
                val result = if (fragment.viewModel().hasSelection()) "yes" else "no"
                AppServices.analytics().logEvent("me_bookmark_delete", Pair("result", result))
                val viewModel = fragment.viewModel()
                // The delete task runs on the IO dispatcher, and only when the state is already
                // loaded.
                if (viewModel.state.value is LoadedState) {
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        CoroutineDispatchers.io,
                        BookmarkDeleteTask(viewModel, null),
                        2
                    )
                }
                // Editing mode ends whether or not a delete was launched.
                fragment.viewModel().finishEditing()
                Unit
            }
            21 -> {
                val activity = source as MeReadActivity
                // The clean event is always logged with "yes" before the history-clear task
                // starts.
                AppServices.analytics().logEvent("me_read_clean", Pair("result", "yes"))
                val viewModel = activity.viewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, ReadHistoryClearTask(viewModel, null), 3)
                Unit
            }
            22 -> {
                val activity = source as NewGuideLocationActivity
                // Returns a loading dialog that cannot be cancelled, without showing it. Kinds 26
                // and 27 build the same dialog for their own activities.
                LoadingDialog(activity, 0).apply { setCancelable(false) }
            }
            23 -> {
                val result = source as AdViewResult
                // The adapter choice depends only on whether the channel string is exactly
                // "Following". A null channel takes the else path.
                val channel = result.channel as String?
                val adapter: RegistryBase
                if (channel == "Following") {
                    val listener = ChannelListener(result, 20)
                    adapter = FollowingFeedAdapter(listener)
                    // The Following adapter gets a view type 2 delegate registered with true as
                    // the second argument, which differs from the false used everywhere else in
                    // this file.
                    adapter.delegatesManager.addDelegate(
                        2,
                        true,
                        BindingDelegate(
                            FeedBindingFactory(6),
                            FeedItemMatcher(3, 5),
                            FeedDelegateInitializer(5),
                            FeedInflaterProvider.followingNews
                        )
                    )
                } else {
                    val listener = ChannelListener(result, 20)
                    // Every other channel gets an ItemRegistryAdapter, which registers its full
                    // delegate set in its own initializer.
                    adapter = ItemRegistryAdapter(listener)
                }
                adapter
            }
            24 -> {
                val activity = source as NotifyActivity
                // Logs the clean click, starts marking notifications as read, and then sets the
                // stored count to -1. The preference write happens right after the launch returns
                // and does not wait for the task to finish.
                AnalyticsEvents.logNotifyCleanClick("yes")
                val viewModel = activity.viewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, NotificationsReadTask(viewModel, null), 3)
                CommonExtensions.putInt(AppServices.storage().preferences(), "notify_msg_count", -1)
                Unit
            }
            25 -> {
                val dialog = source as RateDialog
                val binding = dialog.binding
                // The five star images are listed in order from first to fifth, so the list index
                // plus 1 matches the star position.
                CollectionUtils.listOf(
                    binding.firstImage as AppCompatImageView,
                    binding.secondImage as AppCompatImageView,
                    binding.thirdImage as AppCompatImageView,
                    binding.fourthImage as AppCompatImageView,
                    binding.fifthImage as AppCompatImageView
                )
            }
            26 -> {
                val activity = source as RegionAndLangSelectActivity
                LoadingDialog(activity, 0).apply { setCancelable(false) }
            }
            27 -> {
                val activity = source as RegionAndLanguageActivity
                LoadingDialog(activity, 0).apply { setCancelable(false) }
            }
            28 -> {
                val fragment = source as SearchHistoryFragment
                // The removal event is logged even when the history is empty and nothing gets
                // cleared.
                AppServices.analytics().logEvent("search_history_remove", Pair("result", "yes"))
                val viewModel = fragment.viewModelLazy.value as SearchHistoryReporter
                val list = viewModel.history.value as List<*>
                if (!list.isEmpty()) {
                    // The current clearJob is read before the field is overwritten, so the task
                    // launched below receives the job from the earlier call rather than the new
                    // one.
                    val previousJob = viewModel.clearJob
                    CoroutineLauncher.launch(viewModel.viewModelScope, null, SearchHistoryClearTask(viewModel, null), 3)
                    // This second task runs in the app-wide scope, not the view model scope. The
                    // job it returns becomes the new clearJob.
                    viewModel.clearJob = CoroutineLauncher.launch(AppServices.appScope, null, SearchHistoryJoinTask(previousJob, null), 3)
                }
                Unit
            }
            else -> source as View
        }
    }
}
