package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The Me page's view model (MeActivity gets it with viewModels()): the counts of the read news,
 * followed channels, bookmarks and pushed news, each a flow over its table that runs again when
 * the table changes; the labels the page's clicks read (the read and following counts as text,
 * the cache size) and the unread state of the Me tab.
 */
class NewsRepository : ViewModel() {
    private val database: NewsDatabase
        get() = NewsDatabase.getInstance(AppContainer2.getApplication())

    /** The read count as text (ValueEmitter 0 writes it; MeItemClickListener reads it as publishedPlayCount). */
    @JvmField
    val primaryLabel = Label()

    /** The following count as text (ValueEmitter 1; read as videoItemsPath). */
    @JvmField
    val secondaryLabel = Label()

    val publishedPlayCount: LiveData<String>
        get() = primaryLabel

    val videoItemsPath: LiveData<String>
        get() = secondaryLabel

    /** The size of the app's cache directory (CacheSizeTask), and as text. */
    val cacheSizeBytes = MutableLiveData(0L)
    val cacheSizeText = MutableLiveData("")

    val cacheSize: LiveData<Long>
        get() = cacheSizeBytes

    val readHistoryCount: Flow<Int> = countOf("SELECT COUNT(newsId) FROM NewsReadEntity", "NewsReadEntity")

    val bookmarkCount: Flow<Int> = countOf("SELECT COUNT(newsId) FROM NewsBookmarkEntity", "NewsBookmarkEntity")

    /** The followed channels: the user's following list, which the follow and unfollow calls keep. */
    val subscribedChannels: Flow<List<Long>> = flow { emit(AppContainer2.repository.userInfo?.following_list.orEmpty()) }

    /** The signed-in user: the result of the first login the app holds. */
    val user: StateFlow<Any?> = MutableStateFlow(AppContext.loginResult)

    /** The access token of that login; a new one reloads the read count. */
    val accessToken: StateFlow<Any?> = MutableStateFlow(AppContext.loginResult)

    /** The pushed news that are not the resident notification's (PushCountCollector's query). */
    fun getPushCountFlow(): Flow<Int> = countOf(
        "SELECT COUNT(newsId) FROM NewsPushEntity WHERE isPush = 1 AND pushType != ?",
        "NewsPushEntity", "resident"
    )

    /** The read count's label (ReadCountCollector: the count query's flow into ValueEmitter 0). */
    suspend fun refreshReadHistoryCount() = ReadCountCollector(this).run()

    /** The page's stored figures that are not in the database: the cache size (CacheSizeTask). */
    suspend fun getPushSettings() = withContext(Dispatchers.Main) {
        CacheSizeTask(this@NewsRepository).calculateCacheSize()
    }

    /** The following count's label. */
    suspend fun fetchChannels() {
        subscribedChannels.collect { secondaryLabel.update(it.size.toString()) }
    }

    /** The Me tab's red dot is cleared once the page has been seen. */
    fun clearMeUnreadState(fromPage: Boolean) {
        AppContainer2.getCache().showMePoint = false
    }

    private fun countOf(sql: String, table: String, vararg args: Any): Flow<Int> {
        val db: RoomDatabase = database
        return DatabaseCoroutines.createFlow(db, arrayOf(table), Callable {
            db.query(sql, args.ifEmpty { null }).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        })
    }

    /** A text value that may be set from any thread. */
    class Label : MutableLiveData<String>("0") {
        fun update(text: String) = postValue(text)
    }
}
