package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.elteren.news.radar.R
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/*
 * The members a category list (NewsCategoryViewModel), the summary page's list combiner
 * (NewsListLambda) and the feed's back press (PageDataSupplier) call them under.
 */

/** A LiveData as a flow (lifecycle's FlowLiveDataConversions.asFlow, which Kotlin can't name). */
object FlowConversions {
    @JvmStatic
    fun <T> asFlow(source: LiveData<T>): Flow<T> = source.asFlow()
}

/** The user's own channels: the categories chosen on the interests screen, as the news database keeps them. */
fun AppContainer2.customChannelDao(): CategoryDao = NewsDatabase.getInstance(getApplication()).categoryDao()

/** What filters the feed's categories: the user's chosen ones. */
fun AppContainer2.filterPreferences(): CategoryDao = customChannelDao()

/** The chosen categories, read again (on Room's query thread) whenever the stored choice changes. */
@Suppress("RestrictedApi")
fun CategoryDao.filter(): LiveData<List<NewsCategoryEntity>> =
    database.invalidationTracker.createLiveData(arrayOf("NewsCategoryEntity"), false, Callable {
        database.rows(SqlQuery.acquire(0, "SELECT * FROM NewsCategoryEntity")) {
            NewsCategoryEntity(it.textOf("id")!!, it.textOf("title")!!)
        }
    })

/** A stored category's id, as the category lists key it (the server's ids are numbers). */
val NewsCategoryEntity.name: Long
    get() = id.toLong()

/** A stored category's title, as its tab shows it. */
val NewsCategoryEntity.navUI: String
    get() = title

/** The id of a built-in channel in the category lists: ForYou is the recommend category (-1). */
val ChannelType.value: Long
    get() = when (this) {
        ChannelType.ForYou -> -1L
    }

/** The title of a built-in channel, in the app's language. */
val ChannelType.title: String
    get() = when (this) {
        ChannelType.ForYou -> UserAgentProvider.getString(R.string.recommend)
    }

/** The summary page's tag row of [channels]: one chip per channel's title. */
fun SummaryTagItemUiState(channels: List<ChannelType>): SummaryTagItemUiState =
    SummaryTagItemUiState(channels.map { it.title })

/** A related news row of the summary page, as the page's list shows it. */
@Suppress("UnusedReceiverParameter")
fun NewsOverviewViewModel.mapToDisplayModels(item: NewsItemUiState): BaseDisplayModel = item

/** The rows of the summary page's related news list. */
object AnalyticsWrapper {
    /**
     * The rows of the related news state [initialValue], each through [mapper]; with [placeHolder],
     * a list that is still loading its first page shows the loading row (NullListItem) instead.
     */
    @JvmStatic
    fun wrapsWithPlaceholder(
        initialValue: OptionalUiState,
        placeHolder: Boolean,
        mapper: (NewsItemUiState) -> BaseDisplayModel,
    ): List<BaseDisplayModel> {
        val rows = initialValue.items.map(mapper)
        return if (placeHolder && rows.isEmpty() && initialValue is LocationBatch<*>) listOf(NullListItem()) else rows
    }

    /**
     * The page's news rows ([rows]) of the page tagged [tag], with the notification state [state].
     * The summary list has no notification card among its row kinds (header, tags, interaction,
     * related news), so the rows stay as they are.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createNews(rows: List<BaseDisplayModel>, state: PerformanceSettings, tag: String): List<BaseDisplayModel> = rows
}

/*
 * The feed's popups as the back press reads them: DhItem and TechItem are the items NewsFragment
 * dismisses when the feed is hidden (the ones shown over the list).
 */

/** What the popup was made for: its show bean. */
val TechItem.config: ShowBean
    get() = bean

/** The feed the popup shows over. */
val ShowBean.source: FetchOwner
    get() = newsModel

/** The feed's page name ("home_<category>"), as its events name where they come from. */
val FetchOwner.from: String
    get() = pageName()
