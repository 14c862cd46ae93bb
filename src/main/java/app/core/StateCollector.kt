/*
 * Routes values from a Kotlin flow to one specific screen, fragment, adapter or view model, chosen
 * by the integer kind given at construction. The single emit method casts both the owner and the
 * value to the types that kind expects, so a mismatched pair throws ClassCastException. Each
 * branch pushes data into adapters, bindings, preferences or view model state, or launches
 * coroutines through MiscUtils2.produceChannelScope. Two branches delegate to the helper methods
 * above emit, which hold the location-saving and read-history logic.
 */
package app.core

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.location.model.GeoLocation
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewModelScope
import app.core.LocationListAdapter as LocationAdapter
import app.core.WidgetWeatherSteps as CoroutineUtils
import app.core.HeaderBinding as ScreenBinding
import app.core.BindingHolder as PanelBinding
import app.core.NewsResultFragment2
import app.core.StateHolder as ForwardingCollector

/** Collects flow values and updates the owning screen or view model, chosen by [kind]. */
class StateCollector(val owner: Any, val kind: Int) : FlowCollector<Any?> {
    /**
     * A null location is ignored. Otherwise it is saved to the account store before the activity
     * is told, so the activity sees the stored location.
     */
    suspend fun updateLocation(location: GeoLocation?) {
        if (location != null) {
            AppContainer2.getAccountStore().saveLocation(location)
            (owner as NewGuideLocationActivity).onLocationSaved()
        }
    }

    /**
     * Keeps a read-record list in step with news change events. IS_READ adds an entry only when
     * the owner's record type is READ. LIKE_CHANGE rewrites the state through
     * ResultChecks.applyChange for any record type. Every other combination leaves the state
     * unchanged.
     */
    suspend fun prependRead(event: NewsChangeEvent) {
        (owner as Consumer2).let {
            if (it.recordType() == RecordType.READ && event.type == NewsChangeType.IS_READ) {
                val state = it.state
                val list = (state.value as ChoiceSet<*>).items.toMutableList()
                // If the news id is already in the list, nothing is added. For example, reading
                // news 42 twice inserts it only once.
                if (list.any { item -> (item as PushCardItem).news.id == event.news.id }) return
                // If no read record exists for the id, the state is not updated.
                AppContainer2.getRepository().getReadRecord(event.news.id)?.let { news ->
                    list.add(0, PushCardItem(news, false, false, "read"))
                    NotificationFactory.updateState(it.state, list)
                }
            } else if (event.type == NewsChangeType.LIKE_CHANGE) NotificationFactory.updateState(
                it.state, ResultChecks.applyChange(it.state.value as ChoiceSet<*>, event)
            )
        }
    }

    /**
     * Each kind expects one owner type and one value type, and every branch returns after it
     * handles its value.
     */
    override suspend fun emit(value: Any?) {
        val target = owner
        when (kind) {
            0 -> {
                // Only a confirmed prompt event is reported; an unconfirmed one is dropped.
                if ((value as PromptEvent).confirmed) ShortcutPrompt.reportResult(target as ShortcutPrompt)
                return
            }

            1 -> {
                // Each update goes to the primary or the secondary adapter according to its
                // subtype. Items of any other type are skipped.
                for (item in value as List<ListItem>) {
                    if (item is PrimaryChannelUpdate) {
                        (target as ChannelsFragment).primaryAdapter.value.update(item.data)
                    } else if (item is SecondaryChannelUpdate) (target as ChannelsFragment).secondaryAdapter.value.update(item.data)
                }
                return
            }

            2 -> {
                val list = value as List<*>
                // The safe cast means that when the adapter is missing or of another type, the
                // whole branch does nothing, including the analytics step below.
                val newItems = ((target as EditLocationActivity).binding.recyclerView as RecyclerView).adapter as? LocationAdapter
                if (newItems != null) {
                    newItems.items = list as List<Any>
                    newItems.notifyDataSetChanged()
                    target.viewModel
                    // A one-shot analytics report. It runs only while the preference flag is set
                    // and a stored IP city name exists, it uses the first LocationSuccess in the
                    // list, and it then clears the flag. If the list has no LocationSuccess, the
                    // flag stays set for a later emission.
                    if (Prefs.getInstance().needAnalyticIpCityCorrectPref) {
                        val ipCityName = Prefs.getInstance().ipGeoCityNamePref
                        if (ipCityName.isNotEmpty()) {
                            value.filterIsInstance<LocationSuccess>().firstOrNull()?.let {
                                // "yes" means the located city name exactly equals the stored IP
                                // city name; any difference, including letter case, gives "no".
                                val success = it.location.cityName == Prefs.getInstance().ipGeoCityNamePref
                                AppContainer2.getAnalytics().trackEvent(
                                    "ip_city_correct", Pair("value", if (success) "yes" else "no")
                                )
                                Prefs.getInstance().needAnalyticIpCityCorrectPref = false
                            }
                        }
                    }
                }
                return
            }

            3 -> {
                // The cast only checks the value's type; the event's content is not used, and the
                // callback always receives Unit.
                value as TriggerEvent
                (target as CallbackAdapter).invoke(Unit)
                return
            }

            4 -> {
                (target as ForwardingCollector).target.dispatch(value)
                return
            }

            5 -> {
                val list = ((value as List<Any?>))
                target as FollowingActivity
                target.adapter.setItems(list)
                // The divider and the "follow more" button both depend on the view model's
                // isEmpty, not on the size of the emitted list.
                target.binding.viewDivider.setVisibility(if (!target.viewModel.isEmpty()) View.VISIBLE else View.GONE)
                (target.binding.btnFollowMore as AppCompatTextView).setVisibility(if (!target.viewModel.isEmpty()) View.VISIBLE else View.GONE,)
                return
            }

            6 -> {
                // A null weather value returns without touching the filter state.
                val weather = (value as WeatherEntity?) ?: return
                target as NewsCategoryViewModel
                target.filterState.updateState(null, CoroutineUtils.toForecast(weather))
                return
            }

            7 -> {
                val list = value as List<*>
                val fragment = target as HotNewsFragment
                // At most 10 items are shown. For example, 25 items become subList(0, 10), and a
                // list of 7 is passed whole.
                if (list.size > 10) fragment.adapter.setItems(list.subList(0, 10)) else fragment.adapter.setItems(list)
                return
            }

            8 -> {
                val list = value as List<*>
                (target as InterestsManagerActivity).adapter.setItems(list)
                return
            }

            9 -> {
                val list = value as List<Any?>
                val activity = target as MeReadActivity
                (activity.binding.refreshLayout as SwipeRefreshLayout).setRefreshing((activity.viewModel.state.value as ChoiceSet<*>).hasEntries())
                activity.adapter.setItems(list)
                AndroidUtils.setEnabledWithDimming(
                    (activity.binding.header as ScreenBinding).ivRight as AppCompatImageView,
                    !(activity.viewModel.state.value as ChoiceSet<*>).items.isEmpty()
                )
                return
            }

            10 -> {
                prependRead(value as NewsChangeEvent)
                return
            }

            11 -> {
                val index = (value as Number).toInt()
                // Negative indexes such as -1 are ignored; zero and above refresh that single row.
                if (index >= 0) (target as ListItemAdapter).notifyItemChanged(index)
                return
            }

            12 -> {
                val tag = value as String?
                if (tag != null && tag.length > 0) {
                    val viewModel = (target as NewsResultFragment2).getListViewModel()
                    viewModel.keyword = tag
                    MiscUtils2.produceChannelScope(
                        viewModel.viewModelScope, null, SearchKeywordCoroutine(viewModel, tag, null), 3
                    )
                }
                return
            }

            13 -> {
                updateLocation(value as GeoLocation?)
                return
            }

            14 -> {
                val query = value as String?
                if (query != null && query.length > 0) {
                    val viewModel = (target as NewsResultFragment2).getNewsViewModel()
                    viewModel.keyword = query
                    viewModel.page = 0
                    viewModel.hasMore = true
                    viewModel.load(false)
                }
                return
            }

            15 -> {
                val list = value as List<*>
                val binder = target as NativeViewBinder
                ((binder.binding as ScreenBinding).third as SwipeRefreshLayout).setRefreshing(((binder.viewModel as FetchOwner).listState.value as ChoiceSet<*>).hasEntries())
                // The emitted list replaces the adapter's content through its differ, and
                // TaskRunnable4 is passed as the commit callback.
                binder.listAdapter().differ.submitList(list, TaskRunnable4(binder, 7))
                return
            }

            16 -> {
                val text = value as String?
                if (text.isNullOrEmpty()) return
                target as SearchAndHotNewsActivity
                val viewModel = target.viewModel
                val arr = java.util.ArrayList<Any>()
                arr.addAll(viewModel.history.value)
                var pos = arr.indexOf(text)
                // Text already in history moves to the front without duplication. For example, [a,
                // b, c] searched with c becomes [c, a, b].
                if (pos >= 0) {
                    val item = arr[pos] as String
                    arr.removeAt(pos)
                    arr.add(0, item)
                    MiscUtils2.produceChannelScope(
                        AppContainer2.appScope, null, PromoteHistoryCoroutine(text, null), 3
                    )
                } else {
                    // With 15 or more entries, the last one is dropped before the new text goes in
                    // front. For example, 15 entries plus a new term still gives 15.
                    if (arr.size >= 15) {
                        MiscUtils2.produceChannelScope(
                            AppContainer2.appScope, null, NewsWarmupCoroutine(text, null), 3
                        )
                        if (arr.isNotEmpty()) arr.removeAt(ListUtils2.lastIndex(arr))
                    } else MiscUtils2.produceChannelScope(
                        AppContainer2.appScope, null, AddHistoryCoroutine(text, null), 3
                    )
                    arr.add(0, text)
                }
                // The view model receives the rebuilt copy; the list read from history.value is
                // not modified by the steps above.
                MiscUtils2.produceChannelScope(
                    viewModel.viewModelScope, null, UpdateHistoryCoroutine(viewModel, arr, null), 3
                )
                // The keyboard is hidden, then the box shows the chosen text and loses focus
                // before the result tab is shown.
                val searchEditText = (target.binding.searchBar as PanelBinding).contentView as SearchCleanableEditText
                AndroidUtils.hideKeyboard(target, searchEditText)
                searchEditText.setText(text)
                searchEditText.clearFocus()
                target.showFragment(TabsFragment.RESULT)
                return
            }

            17 -> {
                val list = value as List<*>
                val fragment = target as SearchHistoryFragment
                // The clear action is enabled only when history is not empty.
                AndroidUtils.setEnabledWithDimming(fragment.binding.actionView as AppCompatImageView, !list.isEmpty())
                val binding = target.binding
                val childCount = (binding.contentView as FlowTextViewGroup).childCount
                // Child views are reused. Surplus children are hidden with visibility 8
                // (View.GONE). For example, 3 entries with 5 children hide children 3 and 4.
                if (list.size < childCount) {
                    var i = list.size
                    while (i < childCount) {
                        (target.binding.contentView as FlowTextViewGroup).getChildAt(i)?.setVisibility(8)
                        i++
                    }
                }
                for (i in list.indices) {
                    val txt = list[i] as String
                    val view: TextView
                    // childCount was read before any view is added, so indexes at or above it
                    // always inflate. For example, 7 entries with 5 children reuse 5 and inflate
                    // 2.
                    if (i < childCount) {
                        view = ((target.binding.contentView as FlowTextViewGroup).getChildAt(i)) as TextView
                    } else {
                        view = target.layoutInflater.inflate(R.layout.item_search_history, target.binding.contentView as FlowTextViewGroup, false,) as TextView
                        (target.binding.contentView as FlowTextViewGroup).addView(view)
                        // The click listener is attached only when a view is created; reused views
                        // keep the one they already have.
                        view.setOnClickListener(HistoryClickListener(target, 1))
                    }
                    // Visibility 0 (View.VISIBLE) brings back reused views that an earlier,
                    // shorter list hid.
                    view.setVisibility(0)
                    view.text = txt
                }
                return
            }

            18 -> {
                (target as TodayHotNewsActivity).adapter.setItems((value as List<Any?>))
                return
            }

            else -> {
                // Any other kind treats the value as a GeoLocation and loads the forecast for it.
                WeatherViewModel.loadForecast(target as WeatherViewModel, value as GeoLocation, true)
                return
            }
        }
    }
}
