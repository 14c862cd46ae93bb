/*
 * Builds the grouped channel list for display. On creation it fetches sources and recommended ids
 * on the IO dispatcher and derives categories and tags from each source. It then publishes one
 * BigChannelType per category through the state flow that globalStateFlow wraps. loadChannels
 * fills the shared categories, tags and sources lists, and refreshChannels only reads them, so it
 * has to run after them. Sources with no tag or category name go under an "other" group, and
 * recommended sources are listed twice.
 */
package app.core

import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.R
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelListViewModel: BaseViewModel() {
    private var pendingCount = 0

    private val categories = ArrayList<CategoryItem>()

    private val tags = ArrayList<SmallChannelType>()

    private val sources = ArrayList<NewsSource>()

    private val recommendedIds = ArrayList<Long>()

    private val _stateFlow = mutableStateFlowOf<List<BigChannelType>>(emptyList())

    val globalStateFlow: ChannelBuffer<List<BigChannelType>> =
        ChannelBuffer(
            _stateFlow
        )

    /**
     * Because categories are sorted by id, -1 puts the recommend category ahead of every category
     * with a non-negative id.
     */
    private val recommendId = -1L

    init {
        // loadChannels ends by emitting from the loaded categories.
        viewModelScope.launch(Dispatchers.IO) {
            loadChannels()
        }
    }

    private suspend fun loadChannels() {
        // 获取所有category列表
        sources.clear()
        categories.clear()
        tags.clear()

        sources.addAll(AppContainer.getNetwork().fetchSources())
        recommendedIds.addAll(AppContainer.getNetwork().fetchRecommendedIds())

        val tempCategories = ArrayList<CategoryItem>()
        val tempTags = ArrayList<SmallChannelType>()
        sources.forEach {
            // An unnamed tag or category gets Long.MAX_VALUE as its id, so its "other" group sorts
            // after every real id.
            if (it.tagName.isEmpty()) {
                it.tagName = UserAgentProvider.getString(R.string.other).uppercase()
                it.tagId = Long.MAX_VALUE
            }
            if (it.tagCategoryName.isEmpty()) {
                it.tagCategoryName = UserAgentProvider.getString(R.string.other)
                it.tagCategoryId = Long.MAX_VALUE
            }

            // Recommended channels are also listed under the recommend category
            if (recommendedIds.contains(it.id)) {
                Logger.global.debug("recommend channel -> ${it.tagName}-${it.title}-${it.id}")
                tempCategories.add(CategoryItem(recommendId,
                    UserAgentProvider.getString(R.string.recommend))
                )
                tempTags.add(SmallChannelType(recommendId, it.tagId, it.tagName))
            }

            tempCategories.add(CategoryItem(it.tagCategoryId, it.tagCategoryName))
            tempTags.add(SmallChannelType(it.tagCategoryId, it.tagId, it.tagName))
        }
        // distinctBy keeps the first item for each id, so the recommend category added once per
        // recommended source collapses to one entry.
        val categoryDeduplicated = tempCategories.distinctBy {
            it.id
        }
        categories.addAll(categoryDeduplicated.sortedBy { it.id })

        // The key joins the category id and the tag id. A recommended tag under category 3 gives
        // keys "-1-tagId" and "3-tagId" and is kept under both.
        val tagDeduplicated = tempTags.distinctBy {
            "${it.bigTypeId.toString()}-${it.channelId}"
        }
        tags.addAll(tagDeduplicated.sortedBy { it.id })

        refreshChannels()
    }

    private suspend fun refreshChannels() {
        withContext(Dispatchers.IO) {
            // For each category this collects the tags whose bigTypeId matches it, then every
            // source carrying one of those tags. A recommended source therefore appears both in
            // the recommend group and in its own category.
            val channels = categories.map { tag ->
                val channelList: MutableList<FeedInfo> = ArrayList()
                tags.filter {
                    tag.id == it.bigTypeId
                }.forEach {
                    val sourcesList = sources.filter { source ->
                        source.tagId == it.channelId
                    }
                    channelList.addAll(sourcesList.map { source -> FeedInfo(source.id, source.tagId, it.id, source.title, source.summary) })
                }

                BigChannelType(tag.id, tag.name, channelList)
            }.toList()

            _stateFlow.emit(channels)
        }
    }
}
