/*
 * Holds the news screen's category list and its current filter. loadCategories builds the list
 * from the saved custom channels and the fixed ChannelType entries, then publishes it through
 * listState.
 */
package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class NewsCategoryViewModel() : BaseViewModel() {
    private val _result = MutableStateFlow<Any?>(null)
    val result = _result.asStateFlow()

    /**
     * The filter is collected only while observed, and the value stays null until the stored
     * filter first emits.
     */
    val filterState = FlowConversions.asFlow(AppContainer.filterPreferences().filter())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val _listState = MutableStateFlow<List<CategoryItem>>(emptyList())
    var loadJob: Job? = null
    suspend fun loadCategories() {
        val staticList = ChannelType.values().map {
            CategoryItem(it.value, UserAgentProvider.format(it.title))
        }
        val dynamicList =
            AppContainer.customChannelDao().getAll().map { CategoryItem(it.name, it.navUI) }
        // Custom channels come before the built-in ones.
        _listState.value = (dynamicList + staticList)
    }

    val listState = _listState.asStateFlow()
}
