/*
 * Copies a News item's fields into a BundleBuilder under keys prefixed "news.", with strings going
 * through putString and other values through target. The summary is the exception: it goes to the
 * file-level sharedBundle instead.
 */
package app.core

import android.os.Bundle
import info.garlalix.news.model.News

val sharedBundle = Bundle()

fun News.putNewsFields(builder: BundleBuilder) {

    builder.target["news.id"] = id
    builder.putString("news.title", title)

    // The key is the id's text, e.g. id 42 gives "42", so a later item with the same id replaces
    // the earlier summary.
    sharedBundle.putString(id.toString(), summary)

    builder.putString("news.link", link)
    builder.putString("news.bigImage", bigImage)
    builder.putString("news.smallImage", smallImage)
    builder.target["news.commentCount"] = commentCount
    builder.target["news.likeCount"] = likeCount
    builder.target["news.publishedTime"] = publishedTime
    builder.target["news.sourceId"] = sourceId
    builder.putString("news.sourceName", sourceName)
    builder.putString("news.sourceIconUrl", sourceIconUrl)
    builder.target["news.views"] = views
    builder.putString("news.videoId", videoId)
    builder.target["news.isLike"] = isLike
    builder.target["news.isRead"] = isRead
    builder.target["news.isBookmark"] = isBookmark
    builder.target["news.isTrending"] = isTrending
}
