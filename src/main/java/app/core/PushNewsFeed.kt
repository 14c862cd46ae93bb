package app.core

import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.model.News

/** The server's push channel a feed reads (the notice feed of the pushes, the resident feed). */
enum class FeedMode {
    NOTICE,
    RESIDENT;

    val channel: String
        get() = name.lowercase()
}

/** The widget's name for the feed it reads. */
typealias NewsScene = FeedMode

/**
 * The next news of a push feed that was not pushed yet, marked pushed. The feed's news are kept in
 * the push table (NewsPushEntity, by feed); while the newest kept is younger than [maxAge] ms they
 * are used, else [count] news published in the last [validMinutes] are fetched again. [exclude] is
 * a news not to give (the other one of a pair). Null when there is none.
 */
suspend fun NewsRepository2.loadNewsFeed(mode: FeedMode, maxAge: Long, count: Int, validMinutes: Int, exclude: News?): News? {
    val dao = NewsDatabase.getInstance(GlobalConfig.getInstance().globalContext).pushDao()
    var records = dao.getByType(mode.channel)
    val now = System.currentTimeMillis()
    if (records.none { !it.isPush } || now - (records.firstOrNull()?.cacheTime ?: 0L) > maxAge) {
        val fetched = client.getPushNews(mode.channel, validMinutes * 60_000L, count).getOrNull().orEmpty()
        if (fetched.isNotEmpty()) {
            val pushed = records.filter { it.isPush }.map { it.newsId }.toSet()
            dao.insertAll(fetched.filter { it.id !in pushed }.map { it.toPushEntity(mode.channel, now) })
            records = dao.getByType(mode.channel)
        }
    }
    val record = records.firstOrNull { !it.isPush && it.newsId != exclude?.id } ?: return null
    record.isPush = true
    record.pushedTime = now
    dao.update(record)
    return record.toNews()
}

/** The widget's name for loadNewsFeed. */
suspend fun NewsRepository2.fetchNews(mode: FeedMode, maxAge: Long, count: Int, validMinutes: Int, exclude: News?): News? =
    loadNewsFeed(mode, maxAge, count, validMinutes, exclude)

fun NetworkNews.toPushEntity(pushType: String, cacheTime: Long) = NewsPushEntity(
    id, title, summary, link, bigImage, smallImage, 0, likes, apiTime * 1000, sourceId, "", "", views,
    videoId ?: "", pushType, cacheTime, 0L, false
)

fun NewsPushEntity.toNews() = News(
    newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId,
    sourceName, sourceIconUrl, views, videoId, cacheTime = cacheTime, pushedTime = pushedTime
)
