package app.core

import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.model.News

/*
 * The states of a news list (ChoiceSet and its kinds) and its rows.
 */

/** A news list's state: the feed's (FetchOwner.flow) holds its news rows. */
typealias FeedState = ChoiceSet<NewsItemUiState>

/** The list states that carry a trailing loading row: a [LocationBatch] that loads more. */
abstract class ConferenceInfo<T>(data: List<T>) : ChoiceSet<T>(data) {
    val withTrailing: Boolean
        get() = (this as? LocationBatch<*>)?.enabled == false
}

/** The empty list the list states start from. */
object EmptyItemList {
    @JvmField
    val instance: List<Nothing> = emptyList()
}

/** A row of a news list: its news, where it is shown ([from]) and whether it is picked. */
abstract class ArticlePresenter(open val data: News, open val from: String) : DiffItem {
    abstract val select: Boolean

    /** Where the row is shown, under the name the click listener reads. */
    val source: String
        get() = from

    /** Rows of one news are the same row; their content is the same when they are equal. */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ArticlePresenter && newItem.data.id == data.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this

    val news: News
        get() = data

    val isSelected: Boolean
        get() = select
}

/** Makes rows of news. */
object NotificationFactory {
    /** One row per news, shown in [from]. */
    @JvmStatic
    fun toItemStates(from: String, news: List<News>): List<NewsItemUiState> =
        news.map { NewsItemUiState(it, false, false, from) }
}

/** A news of the server's lists; the lists send no source name or icon, and the time in seconds. */
fun NetworkNews.toNews(): News = News(
    id, title, summary, link, bigImage, smallImage, 0, likes, apiTime, sourceId, "", "", views, videoId ?: ""
)

/** Whether a news is a video. */
val News.isVideo: Boolean
    get() = isVideo()
