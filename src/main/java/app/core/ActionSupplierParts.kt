package app.core

import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import info.garlalix.weather.model.DailyForecast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/** A day's high in the getter form ActionSupplier's kind 9 (the daily strip's bars) reads. */
fun DailyForecast.getHighTemperature(): Int? = highTemperature

/** A day's low in the getter form ActionSupplier's kind 9 reads. */
fun DailyForecast.getLowTemperature(): Int? = lowTemperature

/** The bookmarks tab's view model, the one its `by viewModels()` gives (ActionSupplier kind 20). */
fun BookmarkNewsFragment.viewModel(): ListViewModel = ViewModelProvider(this)[ListViewModel::class.java]

/** The bookmark rows' state, as kind 20 reads it; every value of it is a loaded list. */
val ListViewModel.state: StateFlow<BookmarkChoices>
    get() = choices

/** Whether any bookmark row is picked. */
fun ListViewModel.hasSelection(): Boolean = choices.value.items.any { it.select }

/** Leaves edit mode, if on. */
fun ListViewModel.finishEditing() {
    if (isEditing) {
        toggleEditing()
    }
}

/**
 * The picked bookmarks' removal (kind 20). The picks are taken when the task is made, since the
 * caller leaves edit mode (which clears them) before the task runs.
 */
fun BookmarkDeleteTask(viewModel: ListViewModel, completion: Any?): suspend CoroutineScope.() -> Unit {
    viewModel.deleteSelected()
    return {}
}

/** The followed sources' reload (the empty page's retry, ActionSupplier kind 15). */
fun NewsSourceLoadTask(viewModel: NewsSourceViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.refreshSources(true)
}

/** The pushed news' clearing (ActionSupplier kind 24, the confirm of "clear all"). */
fun NotificationsReadTask(viewModel: NotifyViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.clearAll()
}

/** The push store, where ActionSupplier kind 24 resets the message count. */
fun AppContainer2.storage(): PushPrefs = getPrefs()

/** An Int under the key of the store (kind 24). */
fun PrefsUtils.putInt(mmkv: MMKV, key: String, value: Int) = put(mmkv, key, value)

/** The history page's view model, the search screen's (its activity's), as kind 28 reads it. */
val SearchHistoryFragment.viewModelLazy: Lazy<SearchViewModel>
    get() = lazy { ViewModelProvider(requireActivity())[SearchViewModel::class.java] }

/** Removes the stored keywords and empties the shown history (kind 28). */
fun SearchHistoryClearTask(viewModel: SearchViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    AppContainer2.newsRepository().database.searchHistoryDao().clear()
    viewModel.state.value = emptyList()
}

/** Waits for the previous removal, so removals run one after another (kind 28). */
fun SearchHistoryJoinTask(previousJob: Job?, completion: Any?): suspend CoroutineScope.() -> Unit = {
    previousJob?.join()
}
