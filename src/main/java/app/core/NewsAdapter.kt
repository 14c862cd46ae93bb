/*
 * Lists news items in a RecyclerView with one trailing More row. Each news row gets its big image
 * and source icon loaded through Coil with rounded corners. The request is built straight away
 * when a cached User-Agent exists; otherwise it is handed to a coroutine task on the view's
 * lifecycle scope or on GlobalScope. Title, formatted date, source name, video flag and a click
 * handler are bound after the images are queued.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.news.model.News
import info.garlalix.utils.R
import info.garlalix.weather.ui.R as WeatherR
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import androidx.core.content.ContextCompat
import coil.imageLoader
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import app.core.MoreNewsClickListener as ClickListener2

class NewsAdapter(
    val activity: FragmentActivity,
    private val newsList: List<News>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val moreViewType = 1
    /**
     * Placeholder and error drawable for the big image; sourceIconDrawable plays the same part for
     * the source icon.
     */
    val itemDecoration = RoundedIconDrawable(activity, 12, DimenUtils.dimenPx(R.dimen.dp_6))
    val sourceIconDrawable = ContextCompat.getDrawable(activity, WeatherR.drawable.bg_source_icon)

    /**
     * An empty list shows nothing, not even the More row, while five news items give six rows.
     */
    override fun getItemCount(): Int {
        val list = newsList
        return if (list.isEmpty()) 0 else list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last news item is the More row, which is position 5 for
        // a five-item list.
        return if (position == newsList.size) moreViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            // position is below newsList.size here, because the row at newsList.size gets a
            // MoreViewHolder instead.
            val news = newsList[position]
            val globalScope = GlobalScope
            // A video keeps the image area visible even when bigImage is null or empty, and the
            // request is then made with that value.
            if (!news.bigImage.isNullOrEmpty() || news.isVideo) {
                holder.newsImage.setVisibility(View.VISIBLE)
                val bigImage = news.bigImage
                val imageView = holder.newsImage
                val loader = imageView.context.imageLoader
                // A non-empty cached User-Agent lets the request be built here; otherwise the load
                // goes to a launched task.
                if (UserAgentProvider.cached.length > 0) {
                    val request = ImageRequest.Builder(imageView.context)
                    request.data(bigImage)
                    request.target(imageView)
                    request.addHeader("User-Agent", UserAgentProvider.cached)
                    val radius = DimenUtils.dimenPx(R.dimen.dp_6)
                    request.transformations(listOf(*arrayOf<Transformation>(
                        RoundedCornersTransformation(radius, radius, radius, radius))))
                    request.placeholder(itemDecoration)
                    request.error(itemDecoration)
                    imageView.context.imageLoader.enqueue(request.build())
                } else {
                    // Uses the view's lifecycle owner when it has one, so the task is tied to it.
                    // Falls back to GlobalScope when the view has no owner.
                    val owner = ViewTrees.lifecycleOwnerOf(imageView)
                    if (owner != null) {
                        // lifecycleScope cancels the task when that owner is destroyed.
                        launchTask(owner.lifecycleScope, null, NewsImageLifecycleTask(imageView, bigImage, loader, null, this), 3)
                    } else {
                        launchTask(globalScope, null, NewsImageGlobalTask(imageView, bigImage, loader, null, this), 3)
                    }
                }
            } else {
                // Without an image or a video, the view is removed from the layout.
                holder.newsImage.setVisibility(View.GONE)
            }
            WeatherConfigHolder.weatherConfig
            NewsViews.bindVideoFlag(holder.videoFlag, news, false, 6)

            holder.newsTitle.setText(news.title)
            // publishedTime is scaled by 1000 before formatting, so 60 becomes 60000.
            DeviceInfo.formatTime(news.publishedTime * 1000).also { holder.date.text = it }

            val sourceIconUrl = news.sourceIconUrl
            val iconView = holder.sourceIcon
            val iconLoader = iconView.context.imageLoader
            // Same branching as the big image, with a 10dp radius and sourceIconDrawable as
            // placeholder and error.
            if (UserAgentProvider.cached.length > 0) {
                val request = ImageRequest.Builder(iconView.context)
                request.data(sourceIconUrl)
                request.target(iconView)
                request.addHeader("User-Agent", UserAgentProvider.cached)
                val radius = DimenUtils.dimenPx(R.dimen.dp_10)
                request.transformations(listOf(*arrayOf<Transformation>(
                    RoundedCornersTransformation(radius, radius, radius, radius))))
                request.placeholder(sourceIconDrawable)
                request.error(sourceIconDrawable)
                iconView.context.imageLoader.enqueue(request.build())
            } else {
                val owner = ViewTrees.lifecycleOwnerOf(iconView)
                if (owner != null) {
                    launchTask(owner.lifecycleScope, null, SourceIconLifecycleTask(iconView, sourceIconUrl, iconLoader, null, this), 3)
                } else {
                    launchTask(globalScope, null, SourceIconGlobalTask(iconView, sourceIconUrl, iconLoader, null, this), 3)
                }
            }
            holder.sourceName.setText(news.sourceName)
            holder.root.setOnClickListener(ClickHandler3(20, this, news))
        } else if (holder is MoreViewHolder) {
            holder.root.setOnClickListener(ClickListener2(this, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 1 inflates the More layout, and every other value inflates a news row.
        return if (viewType == moreViewType) {
            val view = LayoutInflater.from(activity).inflate(
                WeatherR.layout.item_weather_more_news, parent, false)
            MoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(activity).inflate(
                WeatherR.layout.item_weather_news, parent, false)
            NewsViewHolder(view)
        }
    }
}
