package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistry
import com.elteren.news.radar.util.SummaryAdShowEntity
import info.garlalix.news.model.News
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

/*
 * The names that the summary page's collectors (ViewStateCollector, ShortVideoCollector), its related
 * news (loadRelatedNews), the image loads of the list rows, the location rows' click
 * (LocationClickListener2), SavedStateStore and the merged one-argument lambdas (ViewFinder2) call and
 * that stand elsewhere under other names.
 */

/** A collector of any values (the merged collectors' form). */
typealias ValueCollector = FlowCollector<Any?>

/** A state flow of any values, as the collectors post to it. */
typealias MutableFlow = MutableStateFlow<Any?>

/** Sets the state flow's value (the collectors' post). */
@Suppress("UNCHECKED_CAST")
fun MutableStateFlow<*>.post(value: Any?) {
    (this as MutableStateFlow<Any?>).value = value
}

/** Sets the state flow's value; [expect] is null, as StateFlow's own setter passes it. */
@Suppress("UNCHECKED_CAST")
fun MutableStateFlow<*>.updateState(expect: Any?, value: Any?) {
    (this as MutableStateFlow<Any?>).value = value
}

/** Sets the state flow's value. */
@Suppress("UNCHECKED_CAST")
fun MutableStateFlow<*>.update(value: Any?) {
    (this as MutableStateFlow<Any?>).value = value
}

/** Sets the state flow's value (SavedStateStore's handle flows). */
fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}

/** The User-Agent of the image requests. */
fun UserAgentProvider.load(): String = getUserAgent()

/** The WebView user agent once loaded, else empty. */
fun UserAgentProvider.userAgent(): String = userAgent

/** A dimension resource in pixels. */
fun Int.toPx(): Float = DimenUtils.getDimension(this)

/** A dimension resource in pixels. */
fun dimen(id: Int): Float = DimenUtils.getDimension(id)

/** A dimension resource in pixels. */
fun DimenUtils.dp(id: Int): Float = getDimension(id)

/** Whether the news is followed, as the summary's collectors read it. */
val SpacerItem.extra: Boolean
    get() = selected

/** Whether the short-TV card shows on the summary page (the "isShowShortTV" setting). */
var AppSettings.showShortTVTips: Boolean
    get() = isShowShortTV
    set(value) {
        isShowShortTV = value
    }

/** Whether the short-TV card may show (the "isShowShortTV" setting). */
fun AppSettings.isEnabled(): Boolean = isShowShortTV

/** The load result of the news flow (Wrapper kind 10: the news in first, the load result in second). */
val Wrapper.state: Any?
    get() = second

/** Loads the news by id when it still has to be loaded (Wrapper kind 10). */
suspend fun Wrapper.handle(news: News) = loadNewsIfNeeded(news)

/** The loader of the open news (its news flow and load result). */
val NewsOverviewViewModel.newsHandler: Wrapper
    get() = pageCache

/** The state of the open news. */
val NewsOverviewViewModel.detailState: MutableStateFlow<SpacerItem>
    get() = contentState

/** A change of a news shown on the summary page: its id and whether it is a video. */
data class OverviewEvent(val newsId: Long, val isVideo: Boolean)

/** The news with its video flag: a news that is no video any more loses its video id. */
fun News.copy(isVideo: Boolean): News = if (isVideo) copy() else copy(videoId = "")

/** The short-TV cards of the pages, as the summary page loads its card (FooterItem.source there). */
object ShortTvCards {
    @JvmField
    val source = ShortTvBannerSource()
}

/** The short-TV banner card of a page: the remote banners in turn (shortTvBannerIndex), with their show times kept. */
class ShortTvBannerSource {
    /** The card of the next banner, shown on [from]; null when the remote list has none. */
    fun load(from: String): FooterItem? {
        val banners = RemoteConfigs.getShortTvBannerContent().items
        if (banners.isEmpty()) return null
        val settings = AppContainer2.getCache()
        val index = (settings.shortTvBannerIndex + 1).mod(banners.size)
        settings.shortTvBannerIndex = index
        val now = System.currentTimeMillis()
        if (settings.firstShortTvBannerTime == 0L) settings.firstShortTvBannerTime = now
        settings.lastShortTvBannerTime = now
        val banner = banners[index]
        return FooterItem(News.create(banner.id, banner.title, banner.desc, banner.imageUrl, banner.url), from)
    }
}

/** The remote switch of the short-TV card. */
fun RemoteConfigs.isShortTvShown(): Boolean = isShortTvShown

/** Where the summary interstitial shows ("summary_ad_show"), the default unless the remote config sets it. */
val RemoteConfigs.adShowEntity: SummaryAdShowEntity
    get() {
        val value = RemoteConfigValues.getValue("getInstance(...)", "summary_ad_show")
        if (value.source == 0) return DEFAULT_AD_SHOW
        return try {
            JsonConfig.moshi.adapter(SummaryAdShowEntity::class.java).fromJson(value.asString()) ?: DEFAULT_AD_SHOW
        } catch (e: Exception) {
            e.printStackTrace()
            DEFAULT_AD_SHOW
        }
    }

/** The news repository. */
fun ServiceLocator.newsRepository(): NewsRepository2 = AppContainer2.newsRepository

/** A page of the news related to the news [newsId] (titled [title]). */
suspend fun NewsRepository2.loadNews(page: Int, size: Int, newsId: Long, title: String): Result<List<News>> =
    client.loadRelatedNews(newsId, title, page, size).map { list -> list.map { it.toNews() } }

/** One row per news, shown in [from]. */
fun NotificationFactory.toUiStates(from: String, news: List<News>): List<NewsItemUiState> = toItemStates(from, news)

/** SavedStateStore's provider: the store's own state. */
class SavedStateProviderImpl(private val owner: Any, private val kind: Int) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = (owner as SavedStateStore).saveState()
}

/** A live data of SavedStateStore whose value is saved with the store. */
class SavingStateLiveData : MutableLiveData<Any?>() {
    fun h(value: Any?) {
        setValue(value)
    }
}

/** The view model that keeps the saved-state stores of a view-model owner, by key. */
class HandlesViewModel : ViewModel() {
    val handles: MutableMap<String, SavedStateStore> = LinkedHashMap()
}

/** The layout inflater of a parent's context. */
object InflaterSupport {
    @JvmStatic
    fun from(parent: ViewGroup, name: String, expression: String): LayoutInflater = LayoutInflater.from(parent.context)
}

/** A class whose serializer is looked up. */
typealias SerializableClass = KClass<*>

/** The serializer of a class, or null when it has none. */
object SerializerLookup {
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun lookup(type: KClass<*>): KSerializer<*>? = (type as KClass<Any>).serializerOrNull()
}

/** The serializer that also takes null. */
@Suppress("UNCHECKED_CAST")
fun WeatherUtils.makeNullable(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
