/*
 * Fills the splash screen's two news cards from the launch handler's cached feed each time a
 * non-null refresh time arrives. Each update takes the group at the shared newsIndex and advances
 * it, wrapping to 0 once it passes the end, so successive updates rotate through the cached
 * groups. A card with no news shows its default group and a rounded placeholder image.
 */
package app.core

import android.view.View
import coil.load
import coil.transform.RoundedCornersTransformation
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import info.garlalix.utils.R
import com.elteren.news.radar.R as AppR

private fun SplashActivity.updateNewsUI(updateTime: Long?) {
    // A null time leaves the cards unchanged.
    updateTime?.let {
        val viewHolders = arrayOf(binding.newsFirst, binding.newsSecond)
        val roundedCornerDrawable = RoundedIconDrawable(
            DimenUtils.dpToPx(R.dimen.dp_6),
            AppR.mipmap.ic_splash_news_default,
            R.color.splash_news_default_bg,
            this
        )

        // Wraps before reading. With an empty feed the index resets to 0 but is still out of
        // range, so the group below is empty.
        if (NewsLaunchHandler.newsIndex >= NewsLaunchHandler.cachedFeed.size) {
            NewsLaunchHandler.newsIndex = 0
        }
        LogUtils.d("size=${NewsLaunchHandler.cachedFeed.size}, newsIndex=${NewsLaunchHandler.newsIndex}")

        // Take the next cached group, or nothing if the index is out of range
        val newsGroup: List<News> = if (NewsLaunchHandler.newsIndex in NewsLaunchHandler.cachedFeed.indices) {
            NewsLaunchHandler.cachedFeed[NewsLaunchHandler.newsIndex++]
        } else {
            emptyList()
        }
        val newsList = newsGroup

        // fold supplies the card position: the first card gets group item 0 and the second gets
        // item 1. A group with only one item leaves the second card on its default view.
        viewHolders.fold(0) { counter, hStub ->
            hStub.apply {
                val news = newsList.takeIf { counter in it.indices }?.get(counter)
                groupDefault.visibility = if (news == null) View.VISIBLE else View.GONE
                sourceView.text = news?.sourceName ?: ""
                titleView.text = news?.title ?: ""
                ivNewsImg.load(news?.bigImage.orEmpty()) {
                    val dp6 = DimenUtils.dpToPx(R.dimen.dp_6)
                    transformations(RoundedCornersTransformation(dp6, dp6, dp6, dp6))
                    // Placeholder and error share the same rounded default drawable.
                    placeholder(roundedCornerDrawable)
                    error(roundedCornerDrawable)
                }
                ivVideoFlag.bindVideoFlag(news)
            }
            counter + 1
        }
    }
}

/** Each refresh time of the launch handler's news updates the two cards (SplashWaitCoroutine collects into it). */
class SplashNewsUpdater(private val activity: SplashActivity, private val unused: Any?) : kotlinx.coroutines.flow.FlowCollector<Long?> {
    override suspend fun emit(value: Long?) = activity.updateNewsUI(value)
}
