/*
 * Binds data chosen by an integer type fixed at construction: type 0 writes push and weather
 * values onto an Intent, while 1, 2, 3 and any other value bind a news list row held by an adapter
 * holder. Both constructors pour their arguments into four untyped slots, and invoke casts each
 * slot back to the type its branch expects. A slot holding the wrong type surfaces only as a
 * ClassCastException at bind time. Images load through a Coil request carrying a User-Agent header
 * when one is known, and otherwise through a coroutine on the view's lifecycle scope or the main
 * dispatcher.
 */
package app.core

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.util.TypedValue
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.news.NotifyActivity
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.WeatherForecast
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import androidx.core.content.ContextCompat
import app.core.AdapterScope as ImageCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.core.NewsSummaryBinding as NewsSummaryItemBinding
import app.core.MultiTypeHandler as NewsActionHandler
import app.core.ItemClickListener2 as SourceClickListener

// type 0 fills the extras of a splash intent; the other types bind a news list item
class NewsBindAction : (Any?) -> Unit {
    /**
     * Selects the branch in invoke; the meaning of the four slots below depends on it.
     */
    val type: Int
    /**
     * Holds the push type string for type 0 and the adapter holder for every other type.
     */
    val holder: Any?
    val placeholder: Any?
    val extra: Any?
    val background: Any?

    constructor(pushType: String?, pushId: Int?, forecast: WeatherForecast?, scene: String?) {
        // The push values map to slots in this order: push type to holder, push id to placeholder,
        // forecast to extra, scene to background. The type 0 branch of invoke reads them back from
        // the same slots.
        this.type = 0
        this.holder = pushType
        this.placeholder = pushId
        this.extra = forecast
        this.background = scene
    }

    /**
     * For row binding, extra carries whatever the branch needs: a ShapeDrawable for type 1, a
     * ClickHandler for 2, a NewsUtils for 3 and a MultiTypeHandler otherwise.
     */
    constructor(holder: ImageCallback, background: Drawable?, placeholder: RoundedIconDrawable?, extra: Any?, type: Int) {
        this.type = type
        this.holder = holder
        this.background = background
        this.placeholder = placeholder
        this.extra = extra
    }

    /**
     * Only type 0 uses the argument, as the Intent to fill; the row branches ignore it. mainScope
     * is fetched up front as the fallback scope for image coroutines.
     */
    override fun invoke(value: Any?): Unit {
        val mainScope = MainDispatcher.instance
        when (type) {
            0 -> {
                val intent = value as Intent
                // Each extra is written only when its slot is non-null, so a missing value leaves
                // no key in the intent rather than a null one.
                val pushType = holder as String?
                if (pushType != null) {
                    intent.putExtra("push_type", pushType)
                }
                val pushId = placeholder as Int?
                if (pushId != null) {
                    intent.putExtra("push_id", pushId.toInt())
                }
                val forecast = extra as WeatherForecast?
                if (forecast != null) {
                    // The forecast is wrapped in a Bundle stored under the same key
                    // "extra_weather_forecast". A reader must first get that bundle and then the
                    // parcelable inside it.
                    val bundle = Bundle()
                    bundle.putParcelable("extra_weather_forecast", forecast)
                    intent.putExtra("extra_weather_forecast", bundle)
                }
                val scene = background as String?
                if (scene != null) {
                    intent.putExtra("scene", scene)
                }
            }
            1 -> {
                val holder = this.holder as ImageCallback
                val binding = holder.binding as TodayHotNewsBinding
                // The news id is stored as a view tag under R.id.tag_news_id on the row root.
                binding.root.setTag(R.id.tag_news_id, (holder.item as NewsItemUiState).news.id)
                val drawable = background as RippleDrawable?
                val root = binding.root
                root.background = drawable

                val news = (holder.item as NewsItemUiState).news
                // Decides the cover layout: short-video rows show a play icon and a cover, other
                // rows show an image only when there is one or the item is read.
                val isShortTv = RadarUtils.isInShortTvList(news)
                val flag = placeholder as RoundedIconDrawable?
                var placeholderDrawable: Drawable? = flag
                val playView = binding.ivPlay
                val iconView = binding.todayNewsItemIcon
                if (isShortTv) {
                    // 短视频
                    playView.visibility = 0
                    iconView.visibility = 0
                    // For a placeholder item, the local R.mipmap.img_free_short_tv resource serves
                    // as the data and also as the placeholder and error drawable. Otherwise the
                    // news bigImage URL is loaded.
                    val coverImage: Any? = if (RadarUtils.isPlaceholder(news)) R.mipmap.img_free_short_tv else news.bigImage
                    if (RadarUtils.isPlaceholder(news)) {
                        placeholderDrawable = ContextCompat.getDrawable(holder.context, R.mipmap.img_free_short_tv)
                    }
                    val imageLoader = NewsUtils.getOrCreateAdService(iconView.context)
                    // A non-empty UserAgentProvider.userAgent means a Coil request is built and
                    // enqueued at once, with that header and a dp_10 radius on all four corners.
                    // With an empty agent the load is handed to a coroutine through
                    // CoroutineLauncher. The same choice recurs for every image below.
                    if (UserAgentProvider.userAgent.length > 0) {
                        val loader = NewsUtils.getOrCreateAdService(iconView.context)
                        val imageRequest = ImageRequest.Builder(iconView.context).apply {
                            data(coverImage)
                            target(iconView)
                            header("User-Agent", UserAgentProvider.userAgent)
                            val radius = DimenUtils.toPx(UtilsR.dimen.dp_10)
                            transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
                            placeholder(placeholderDrawable)
                            error(placeholderDrawable)
                        }.build()
                        loader.enqueue(imageRequest)
                    } else {
                        // The view tree's lifecycle scope is preferred so the load is cancelled
                        // with that lifecycle. A view with no lifecycle owner falls back to
                        // MainDispatcher.instance.
                        val lifecycleOwner = iconView.findViewTreeLifecycleOwner()
                        if (lifecycleOwner != null) {
                            CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                                ImageLoadJob3(iconView, coverImage, imageLoader, null, placeholderDrawable), 3)
                        } else {
                            CoroutineLauncher.launch(mainScope, null,
                                ImageViewLoader(iconView, coverImage, imageLoader, null, placeholderDrawable), 3)
                        }
                    }
                } else {
                    val bigImage = news.bigImage
                    // A read item with no bigImage still shows the icon view, so the load runs
                    // with an empty or null URL and ends on the rounded icon set as the error
                    // drawable.
                    if (!bigImage.isNullOrEmpty() || news.isRead) {
                        // 大图或已读
                        playView.visibility = 8
                        iconView.visibility = 0
                        val imgUrl = news.bigImage
                        val imageLoader = NewsUtils.getOrCreateAdService(iconView.context)
                        if (UserAgentProvider.userAgent.length > 0) {
                            val loader = NewsUtils.getOrCreateAdService(iconView.context)
                            val imageRequest = ImageRequest.Builder(iconView.context).apply {
                                data(imgUrl)
                                target(iconView)
                                header("User-Agent", UserAgentProvider.userAgent)
                                val radius = DimenUtils.toPx(UtilsR.dimen.dp_10)
                                transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
                                placeholder(placeholderDrawable)
                                error(placeholderDrawable)
                            }.build()
                            loader.enqueue(imageRequest)
                        } else {
                            val lifecycleOwner = iconView.findViewTreeLifecycleOwner()
                            if (lifecycleOwner != null) {
                                CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                                    LargeRoundedImageLoader(iconView, imgUrl, imageLoader, null, flag), 3)
                            } else {
                                CoroutineLauncher.launch(mainScope, null,
                                    LoadCoverImage(iconView, imgUrl, imageLoader, null, flag), 3)
                            }
                        }
                    } else {
                        // Neither a short video, a big image nor a read item: the play and icon
                        // views are both removed from the layout.
                        playView.visibility = 8
                        iconView.visibility = 8
                    }
                }

                RadarUtils.bindVideoFlag(binding.ivVideoFlag, news, false, 6)

                // 标题
                val titleView = binding.todayNewsItemsTitle
                titleView.text = news.title

                // The source row is hidden for short-video items, leaving only cover and title.
                binding.groupSource.visibility = if (!RadarUtils.isInShortTvList(news)) 0 else 8

                // 短视频模式下标题与父布局起始对齐
                val layoutParams = titleView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
                val params = layoutParams as ConstraintLayoutParams
                // 0 is ConstraintLayout PARENT_ID and -1 is UNSET, so the start constraint is set
                // or cleared on every bind. Reassigning layoutParams afterwards makes the view
                // apply the change.
                params.startToStart = if (RadarUtils.isInShortTvList(news)) 0 else -1
                titleView.layoutParams = params

                // 来源
                val sourceImageView = binding.todayNewsSourceIv
                val sourceImgUrl = news.sourceIconUrl
                val sourceLoader = NewsUtils.getOrCreateAdService(sourceImageView.context)
                // The extra slot's ShapeDrawable serves as both placeholder and error for the
                // source icon.
                val sourceDrawable = extra as ShapeDrawable?
                if (UserAgentProvider.userAgent.length > 0) {
                    val loader = NewsUtils.getOrCreateAdService(sourceImageView.context)
                    val imageRequest = ImageRequest.Builder(sourceImageView.context).apply {
                        data(sourceImgUrl)
                        target(sourceImageView)
                        header("User-Agent", UserAgentProvider.userAgent)
                        val radius = DimenUtils.toPx(UtilsR.dimen.dp_10)
                        transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
                        error(sourceDrawable)
                        placeholder(sourceDrawable)
                    }.build()
                    loader.enqueue(imageRequest)
                } else {
                    val lifecycleOwner = sourceImageView.findViewTreeLifecycleOwner()
                    if (lifecycleOwner != null) {
                        CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                            ImageLoadCoroutine5(sourceImageView, sourceImgUrl, sourceLoader, null, sourceDrawable), 3)
                    } else {
                        CoroutineLauncher.launch(mainScope, null,
                            ImageLoadAction2(sourceImageView, sourceImgUrl, sourceLoader, null, sourceDrawable), 3)
                    }
                }

                // 来源名称和时间
                binding.todayNewsSourceTv.text = news.sourceName
                val dateFormat = DeviceInfo.dateFormat
                // publishedTime is multiplied by 1000 before formatting, so a value of 90 is
                // passed as 90000, a seconds value scaled to milliseconds.
                val time = DeviceInfo.formatTime(news.publishedTime * 1000)
                binding.todayNewsTimeTv.text = time

                // The whole row opens the news item; the listener receives the holder and this
                // news with type 1.
                root.setOnClickListener(NewsClickListener(holder, news, 1))
            }
            2 -> {
                val holder = this.holder as ImageCallback
                val binding = holder.binding as NewsItemBinding2
                val item = holder.item as ArticlePresenter
                val imageView = binding.ivNewsSource
                val textView = binding.tvNewsSource
                val imageView2 = binding.ivNewsImg
                val titleView = binding.tvNewsTitle
                val timeView = binding.tvPublishTime
                val flagView = binding.ivVideoFlag
                val group = binding.group
                val flag = placeholder as RoundedIconDrawable?

                ImageTransformer.bindItem(background as Drawable?, flag, item, imageView, textView, imageView2, group, titleView, timeView, flagView, 0.0f)

                val clickItem = holder.item as ArticlePresenter
                // The adapter position is read at bind time and passed on to the click binding.
                val bindingAdapterPosition = holder.bindingAdapterPosition
                ImageTransformer.bindClick(extra as ClickHandler, clickItem, binding.root, binding.ivNewsSource, textView, bindingAdapterPosition)
            }
            3 -> {
                val holder = this.holder as ImageCallback
                val binding = holder.binding as NotifyNewsBinding
                // The news is reached through the NotifyNewsItemUiState's newsItem, which also
                // carries the selection state used for the flash below.
                val newsItem = (holder.item as NotifyNewsItemUiState).newsItem
                val news = newsItem.news
                binding.layoutContent.setTag(R.id.tag_news_id, news.id)

                // Read rows take the theme's selectableItemBackground; unread rows use the
                // RippleDrawable from the background slot.
                val layoutBg: Drawable? = if (news.isRead) {
                    val context = holder.context
                    var backgroundDrawable: Drawable? = null

                    try {
                        val typedValue = TypedValue()
                        val theme = context.theme
                        // The attribute resolves to a resource id, and that style is then queried
                        // for the same attribute to get the drawable. The typed array is recycled
                        // after the read.
                        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)

                        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
                        val typedArray = theme.obtainStyledAttributes(typedValue.resourceId, attrs)
                        backgroundDrawable = typedArray.getDrawable(0)
                        typedArray.recycle()
                    } catch (ex: Exception) {
                        // Any failure is only printed and leaves the drawable null, which selects
                        // the white default ripple below.
                        ex.printStackTrace()
                    }

                    if (backgroundDrawable == null) {
                        ViewDrawables.createRippleDrawableDefault(context, UtilsR.color.white, 0.0f, 0, 2)
                    } else {
                        backgroundDrawable
                    }
                } else {
                    background as RippleDrawable?
                }

                val layoutContent = binding.layoutContent
                layoutContent.background = layoutBg

                // 动画效果
                if (newsItem.selected) {
                    // newsItem.select is cleared before the flash animation is started.
                    newsItem.select = false
                    val colorFrom = if (news.isRead) -1 else -788226

                    // The seven keyframes alternate between colorFrom and a second color, so each
                    // of the six steps lasts 500 ms over the 3000 ms run, after a 300 ms delay.
                    // ArgbEvaluator blends the ints per ARGB channel instead of as plain numbers.
                    // colorFrom depends on whether the item is read.
                    ObjectAnimator.ofInt(layoutContent, "backgroundColor", colorFrom, 858608340, colorFrom, 858608340, colorFrom, 858608340, colorFrom).apply {
                        startDelay = 300L
                        duration = 3000L
                        setEvaluator(ArgbEvaluator())
                        start()
                    }
                }

                // 加载图片
                val bigImage = news.bigImage
                val imageView = binding.ivNewsImg
                // The image is shown when a bigImage exists or the item is a video; its corners
                // use dp_4 here, smaller than the other rows.
                if (!bigImage.isNullOrEmpty() || news.isVideo) {
                    imageView.visibility = 0
                    val imgUrl = news.bigImage
                    val imageLoader = NewsUtils.getOrCreateAdService(imageView.context)
                    val flag = placeholder as RoundedIconDrawable?
                    if (UserAgentProvider.userAgent.length > 0) {
                        val loader = NewsUtils.getOrCreateAdService(imageView.context)
                        val imageRequest = ImageRequest.Builder(imageView.context).apply {
                            data(imgUrl)
                            target(imageView)
                            header("User-Agent", UserAgentProvider.userAgent)
                            val radius = DimenUtils.toPx(UtilsR.dimen.dp_4)
                            transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
                            placeholder(flag)
                            error(flag)
                        }.build()
                        loader.enqueue(imageRequest)
                    } else {
                        val lifecycleOwner = imageView.findViewTreeLifecycleOwner()
                        if (lifecycleOwner != null) {
                            CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                                LoadImageWithUserAgent(imageView, imgUrl, imageLoader, null, flag), 3)
                        } else {
                            CoroutineLauncher.launch(mainScope, null,
                                ImageLoadCoroutine6(imageView, imgUrl, imageLoader, null, flag), 3)
                        }
                    }
                } else {
                    imageView.visibility = 8
                }

                // 视频标识
                RadarUtils.bindVideoFlag(binding.ivVideoFlag, news, false, 6)

                // 时间
                val timeView = binding.tvTime
                // The time view is visible only when newsItemVisible is set. Only a visible,
                // not-today item has its text written, to the R.string.earlier label.
                timeView.visibility = if ((holder.item as NotifyNewsItemUiState).newsItemVisible) 0 else 8
                if (timeView.visibility == 0 && !(holder.item as NotifyNewsItemUiState).isToday) {
                    timeView.text = holder.getString(R.string.earlier)
                }

                // 标题
                binding.tvTitle.text = news.title
                // The title is disabled for read items, and the summary row below follows the same
                // rule.
                binding.tvTitle.isEnabled = !news.isRead

                // 来源
                binding.tvSource.text = news.sourceName

                // The like count is bound with NotifyActivity.TAG.
                RadarUtils.bindLikeCount(binding.tvLike, news, NotifyActivity.TAG)

                // Here extra is cast to NewsUtils and handed to the click listener with the item,
                // the news and the holder.
                layoutContent.setOnClickListener(NotifyNewsClickListener(newsItem, news, extra as NewsUtils, holder))
            }
            else -> {
                val holder = this.holder as ImageCallback
                val binding = holder.binding as NewsSummaryItemBinding
                binding.root.setTag(R.id.tag_news_id, (holder.item as NewsItemUiState).news.id)
                val news = (holder.item as NewsItemUiState).news

                // 来源图标
                val sourceView = binding.ivNewsSource
                // The drawable from the background slot is both the icon's view background and its
                // placeholder and error.
                val drawable = background as Drawable?
                sourceView.background = drawable
                val sourceIconUrl = news.sourceIconUrl
                val sourceLoader = NewsUtils.getOrCreateAdService(sourceView.context)
                if (UserAgentProvider.userAgent.length > 0) {
                    val loader = NewsUtils.getOrCreateAdService(sourceView.context)
                    val imageRequest = ImageRequest.Builder(sourceView.context).apply {
                        data(sourceIconUrl)
                        target(sourceView)
                        header("User-Agent", UserAgentProvider.userAgent)
                        val radius = DimenUtils.toPx(UtilsR.dimen.dp_10)
                        transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
                        error(drawable)
                        placeholder(drawable)
                    }.build()
                    loader.enqueue(imageRequest)
                } else {
                    val lifecycleOwner = sourceView.findViewTreeLifecycleOwner()
                    if (lifecycleOwner != null) {
                        CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                            LoadSourceIcon(sourceView, sourceIconUrl, sourceLoader, null, drawable), 3)
                    } else {
                        val job = LoadSourceIconDetached(sourceView, sourceIconUrl, sourceLoader, null, drawable)
                        CoroutineLauncher.launch(mainScope, null, job, 3)
                    }
                }

                val sourceNameView = binding.tvNewsSource
                sourceNameView.text = news.sourceName

                // 加载图片
                val bigImage = news.bigImage
                val imageView = binding.ivNewsImg
                if (!bigImage.isNullOrEmpty() || news.isVideo) {
                    imageView.visibility = 0
                    val holderContext = holder.context
                    // The cover is requested at screen width by half that height, e.g. 1080 wide
                    // gives 540 high. Coil applies transformations in list order, so the sizing
                    // runs before the dp_7 corner rounding.
                    val width = ViewDrawables.getScreenWidth(holderContext)
                    val height = (width / 2.0f).toInt()
                    val imgUrl = news.bigImage
                    val imageLoader = NewsUtils.getOrCreateAdService(imageView.context)
                    val flag = placeholder as RoundedIconDrawable?
                    if (UserAgentProvider.userAgent.length > 0) {
                        val loader = NewsUtils.getOrCreateAdService(imageView.context)
                        val imageRequest = ImageRequest.Builder(imageView.context).apply {
                            data(imgUrl)
                            target(imageView)
                            header("User-Agent", UserAgentProvider.userAgent)
                            val radius = DimenUtils.toPx(UtilsR.dimen.dp_7)
                            transformations(listOf(*arrayOf<Transformation>(ImageSizeTransformation(holderContext, width, height), RoundedCornersTransformation(radius, radius, radius, radius))))
                            placeholder(flag)
                            error(flag)
                        }.build()
                        loader.enqueue(imageRequest)
                    } else {
                        val lifecycleOwner = imageView.findViewTreeLifecycleOwner()
                        if (lifecycleOwner != null) {
                            CoroutineLauncher.launch(lifecycleOwner.lifecycleScope, null,
                                LoadRoundedImage(imageView, imgUrl, imageLoader, null, holder, width, height, flag), 3)
                        } else {
                            CoroutineLauncher.launch(mainScope, null,
                                LoadRoundedImageDetached(imageView, imgUrl, imageLoader, null, holder, width, height, flag), 3)
                        }
                    }
                } else {
                    imageView.visibility = 8
                }

                // 视频标识
                RadarUtils.bindVideoFlag(binding.ivVideoFlag, news, false, 6)

                // 标题
                val titleView = binding.tvNewsTitle
                titleView.text = news.title
                titleView.isEnabled = !news.isRead

                // 摘要
                val summaryView = binding.tvSummary
                // The summary view is always made visible; text is set only for a non-empty
                // summary, through the ellipsize step below.
                summaryView.visibility = 0
                val summary = news.summary
                if (!summary.isNullOrEmpty()) {
                    val seeMore = summaryView.resources.getString(R.string.see_more)
                    // A laid-out view with no pending layout gets the ellipsize work posted with
                    // "see more" text and the value 4. Otherwise the work waits for the view's
                    // next layout change.
                    if (summaryView.isLaidOut && !summaryView.isLayoutRequested) {
                        summaryView.post(SummaryEllipsizeRunnable(summaryView, summary, seeMore, 4))
                    } else {
                        summaryView.addOnLayoutChangeListener(SummaryLayoutChangeListener(summaryView, summary, seeMore))
                    }
                }
                summaryView.isEnabled = !news.isRead

                // 时间
                val dateFormat = DeviceInfo.dateFormat
                // The same ×1000 scaling as the type 1 row is applied before formatting the time.
                val time = DeviceInfo.formatTime(news.publishedTime * 1000)
                binding.tvPublishTime.text = time

                // Three click targets are wired here. The source name goes to the MultiTypeHandler
                // from extra with type 3, the source icon to a binding listener with 23, and the
                // row root to a NewsOpenAction wrapped in ItemClickListener.
                sourceNameView.setOnClickListener(SourceClickListener(extra as NewsActionHandler, holder, 3))
                sourceView.setOnClickListener(BindingClickListener(binding, 23))
                val openAction = NewsOpenAction(1, holder, news)
                binding.root.setOnClickListener(ItemClickListener(holder, news, openAction, 5))
            }
        }
    }
}
