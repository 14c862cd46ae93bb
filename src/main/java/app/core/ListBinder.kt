/*
 * Binds one news list row to its holder's binding, chosen by viewType. primary and secondary carry
 * collaborators that are cast differently for each row kind. Kind 0 is a horizontal first-news
 * list and kind 2 a vertical second-news list; both reuse one adapter and submit the item's list.
 * Kinds 1 and 3 fill empty states whose height is computed from the screen height after a post.
 * Any other kind binds a today-news row, loading a big image and a source icon with Coil.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.net.NetUtil
import com.elteren.news.radar.R.id
import com.elteren.news.radar.R.mipmap
import com.elteren.news.radar.R.string
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.imageLoader
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import app.core.FirstNewsListBinding as FirstNewsBinding
import app.core.AppContainer3 as UserAgentHolder
import app.core.DeviceInfo as TimeUtils

/**
 * For kinds 0 and 2, primary is a LinearLayoutManager and secondary the adapter. For kinds 1 and
 * 3, primary is a Ref holding ConstraintLayout params and secondary supplies a sibling height. For
 * other kinds, both are placeholder drawables.
 */
class ListBinder(@JvmField val holder: AdapterScope, @JvmField val primary: Any?, @JvmField val secondary: Any?, @JvmField val viewType: Int) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        when (viewType) {
            0 -> {
                val dataBinding = holder.binding as FirstNewsBinding
                // Rebinding a recycled holder would otherwise stack another 10dp spacer decoration
                // on every bind.
                if (dataBinding.recyclerView.itemDecorationCount == 0) {
                    dataBinding.recyclerView.addDividerDecoration(
                        colorResId = color.transparent,
                        marginRight = ResourceUtils.getDimension(dimen.dp_10).toInt(),
                        orientation = LinearLayoutManager.HORIZONTAL
                    )
                }
                val firstAdapter = secondary as NewsFirstAdapter
                dataBinding.recyclerView.apply {
                    // The layout manager and adapter are attached only on the first bind; later
                    // binds keep them and only submit new data.
                    if (adapter == null) {
                        layoutManager = primary as LinearLayoutManager
                        adapter = firstAdapter
                    }
                    // Clearing the animator stops item change animations each time a list is
                    // submitted.
                    itemAnimator = null
                }
                // A fresh copy of the item's list is submitted to the adapter.
                firstAdapter.submitList((holder.item as NewsItemUiState.FirstNews).newsFirst.toList())
            }

            1 -> {
                // Connectivity picks both the image and the two texts: a no-news prompt when
                // online, a no-network prompt when offline.
                val isNetAvailable = NetUtil.isNetAvailable(holder.context)
                val binding = holder.binding as EmptyNewsBinding
                binding.emptyImage.setImageResource(if (isNetAvailable) mipmap.ic_no_news else mipmap.ic_no_net)
                binding.primaryText.text =
                    holder.getString(if (isNetAvailable) string.go_follow_channels else string.no_internet)
                binding.secondaryText.text =
                    holder.getString(if (isNetAvailable) string.discover else string.check_network)
                val layoutParams =
                    ((primary as Ref.ObjectRef<*>).element as ConstraintLayout.LayoutParams)
                val arrowParams =
                    ((secondary as ChannelMoreViewHolder).itemView.layoutParams as RecyclerView.LayoutParams)
                // The height is computed in a posted runnable, so it runs later on the view's
                // message queue. Example: screen 2000px, sibling height 150, margins 40 and 10
                // give 2000 - 150 - 40 - 10 = 1800.
                binding.root.post {
                    layoutParams.height =
                        ScreenUtils.getScreenHeight(holder.context) - arrowParams.height - layoutParams.topMargin - layoutParams.bottomMargin
                }
            }

            2 -> {
                val dataBinding = holder.binding as SecondNewsBinding
                // Same one-time spacer as kind 0, but laid out vertically.
                if (dataBinding.recyclerView.itemDecorationCount == 0) {
                    dataBinding.recyclerView.addDividerDecoration(
                        colorResId = color.transparent,
                        marginRight = ResourceUtils.getDimension(dimen.dp_10).toInt(),
                        orientation = LinearLayoutManager.VERTICAL
                    )
                }
                val secondAdapter = secondary as NewsSecondAdapter
                dataBinding.recyclerView.apply {
                    // As in kind 0, the layout manager and adapter are set only while no adapter
                    // is attached.
                    if (adapter == null) {
                        layoutManager = primary as LinearLayoutManager
                        adapter = secondAdapter
                    }
                    itemAnimator = null
                }
                // A copy of the second-news list is submitted, so the adapter receives a new list
                // instance each bind.
                secondAdapter.submitList((holder.item as NewsItemUiState.SecondNews).newsSecond.toList())
            }

            3 -> {
                val binding = holder.binding as NotifyEmptyBinding
                val layoutParams =
                    ((primary as Ref.ObjectRef<*>).element as ConstraintLayout.LayoutParams)
                val arrowParams =
                    (secondary as ItemAccessNotificationBinding).arrow.layoutParams as ConstraintLayout.LayoutParams
                binding.root.post {
                    layoutParams.height = ScreenUtils.getScreenHeight(holder.context) - arrowParams.height - layoutParams.topMargin - layoutParams.bottomMargin
                }
            }

            else -> {
                val dataBinding = holder.binding as TodayHotNewsBinding
                // The news id is stored on the root view under a tag key so it can be read back
                // from the view.
                dataBinding.root.setTag(id.tag_news_id, (holder.item as NewsItemUiState.TodayNews).news.id)
                val newsItem = (holder.item as NewsItemUiState.TodayNews).news
                val newsIcon = dataBinding.todayNewsItemIcon
                val bigImage = newsItem.bigImage
                // The icon is shown for a non-empty big image, and also for any video item; a
                // video without a big image still issues a request with that empty or null value.
                if (!bigImage.isNullOrEmpty() || newsItem.isVideo) {
                    newsIcon.visibility = View.VISIBLE
                    val imageUrl = newsItem.bigImage
                    val imageLoader = newsIcon.context.imageLoader
                    val iconPlaceholder = primary as RoundedIconDrawable
                    // With a user agent, the request is enqueued at once with 6dp rounded corners.
                    // Without one, it is enqueued from a coroutine with no header and no rounding.
                    if (UserAgentHolder.userAgent.length > 0) {
                        // A known user agent is sent along with the request
                        val requestLoader = newsIcon.context.imageLoader
                        val request = ImageRequest.Builder(newsIcon.context)
                        request.data(imageUrl)
                        request.target(newsIcon)
                        request.addHeader("User-Agent", UserAgentHolder.userAgent)
                        val radius = ResourceUtils.getDimension(dimen.dp_6)
                        request.transformations(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)).toList())
                        request.placeholder(iconPlaceholder)
                        request.error(iconPlaceholder)
                        requestLoader.enqueue(request.build())
                    } else {
                        // With no lifecycle owner, the request is launched in GlobalScope instead of
                        // a view-bound scope.
                        val owner = newsIcon.findViewTreeLifecycleOwner()
                        // Using the lifecycle scope ties the launch to the owner, so it does not
                        // start once the owner is destroyed.
                        if (owner != null) {
                            owner.lifecycleScope.launch {
                                val request = ImageRequest.Builder(newsIcon.context)
                                request.data(imageUrl)
                                request.target(newsIcon)
                                request.placeholder(iconPlaceholder)
                                request.error(iconPlaceholder)
                                imageLoader.enqueue(request.build())
                            }
                        } else {
                            GlobalScope.launch {
                                val request = ImageRequest.Builder(newsIcon.context)
                                request.data(imageUrl)
                                request.target(newsIcon)
                                request.placeholder(iconPlaceholder)
                                request.error(iconPlaceholder)
                                imageLoader.enqueue(request.build())
                            }
                        }
                    }
                } else {
                    newsIcon.visibility = View.GONE
                }
                dataBinding.ivVideoFlag.bindVideoFlag(newsItem)
                dataBinding.todayNewsItemsTitle.text = newsItem.title
                // Read items get a disabled title, while unread items stay enabled.
                dataBinding.todayNewsItemsTitle.isEnabled = !newsItem.isRead
                val sourceIcon = dataBinding.todayNewsSourceIv
                val sourceIconUrl = newsItem.sourceIconUrl
                val sourceLoader = sourceIcon.context.imageLoader
                val sourcePlaceholder = secondary as ShapeDrawable
                // The source icon follows the same rule as the big image, but with 10dp corners
                // and the ShapeDrawable as both placeholder and error image.
                if (UserAgentHolder.userAgent.length > 0) {
                    val requestLoader = sourceIcon.context.imageLoader
                    val request = ImageRequest.Builder(sourceIcon.context)
                    request.data(sourceIconUrl)
                    request.target(sourceIcon)
                    request.addHeader("User-Agent", UserAgentHolder.userAgent)
                    val radius = ResourceUtils.getDimension(dimen.dp_10)
                    request.transformations(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)).toList())
                    request.error(sourcePlaceholder)
                    request.placeholder(sourcePlaceholder)
                    requestLoader.enqueue(request.build())
                } else {
                    val owner = sourceIcon.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            val request = ImageRequest.Builder(sourceIcon.context)
                            request.data(sourceIconUrl)
                            request.target(sourceIcon)
                            request.error(sourcePlaceholder)
                            request.placeholder(sourcePlaceholder)
                            sourceLoader.enqueue(request.build())
                        }
                    } else {
                        GlobalScope.launch {
                            val request = ImageRequest.Builder(sourceIcon.context)
                            request.data(sourceIconUrl)
                            request.target(sourceIcon)
                            request.error(sourcePlaceholder)
                            request.placeholder(sourcePlaceholder)
                            sourceLoader.enqueue(request.build())
                        }
                    }
                }
                dataBinding.todayNewsSourceTv.text = newsItem.sourceName
                // publishedTime is multiplied by 1000 before formatting, so a value of 60 becomes
                // 60000.
                dataBinding.todayNewsTimeTv.text = TimeUtils.formatTime(newsItem.publishedTime * 1000)
                // Each bind installs a new click listener that captures this holder and the
                // current item.
                dataBinding.root.setOnClickListener(
                    NewsClickListener(
                        holder,
                        newsItem,
                        2
                    )
                )
            }
        }
    }
}
