/*
 * Shows one trending news item as a card docked at the bottom of the page, while the page
 * underneath still takes touches. onCreate inflates the layout, checks that each required view
 * exists, fills the views from the News object, starts the image loads, blocks the back key and
 * logs a page view, and applyWindowLayout shapes the window. A tap on the card goes to
 * TrendingClickListener, the close icon only dismisses, and openSummaryAndTrack logs a click and
 * opens the summary screen. Each dismissal after onCreate is forwarded to onDismissCallback.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.weather.ui.widget.VideoFlagImageView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R as WeatherUiR
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.imageLoader
import app.core.WeatherDrawables as DisplayUtils

class TrendingNewsDialog(
    private val context: Context,
    private val news: News,
    val referrer: TrendingSource,
) : BaseDialog2(context, R.style.TrendingNewsDialogStyle), TrendingDismissTarget {
    /**
     * Set in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DailyItemBinding
    /**
     * Called by the dismiss listener installed in onCreate and read at dismiss time, so it can be
     * assigned after the card is shown.
     */
    override var onDismissCallback: (() -> Unit)? = null

    /** The page the card is shown over (DialogKeyListener closes it with the card). */
    val hostContext: Context get() = context

    /**
     * Docks the window at the bottom, full width and content height, and drops the decor view's
     * padding so the card reaches the screen edges. Writing the attributes back is what applies
     * the new width and height, because changing the object alone does not notify the window.
     */
    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        attributes?.apply {
            width = ConstraintLayout.LayoutParams.MATCH_PARENT
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = attributes
        window?.decorView?.setPadding(0, 0, 0, 0)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Logs trending_card_click with for=news and the referrer name in lower case (a referrer named
     * HOME is sent as home). It then closes the card before logging the news click and opening the
     * summary, both tagged trending.
     */
    fun openSummaryAndTrack() {
        val referrerName = referrer.name.lowercase()
        AppContainer.analytics.trackEvent(
            "trending_card_click",
            "for" to "news",
            "from" to referrerName,
        )
        dismiss()
        AnalyticsEvents.logNewsClick(news, from = "trending")
        SharedFactory.startSummaryActivity(
            appContext = context,
            news = news,
            from = "trending",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside the card pass to the window behind it, and applyWindowLayout turns off
        // cancel on outside touch, so the page stays usable while the card stays open.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The ad load runs on AppContainer.appScope rather than on a view lifecycle scope, and
        // this dialog is handed to the trigger.
        AppContainer.appScope.launch { AppContainer.adTrigger.loadTrendingAd(this@TrendingNewsDialog) }

        // Inflated without a parent, so the root's own layout params are dropped and the size
        // comes from applyWindowLayout.
        val root = layoutInflater.inflate(R.layout.dialog_trending, null, false)

        // Every child of the layout is required; a missing one fails like a generated view binding.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val ivClose = PlainViewLookup.findChildViewById(R.id.ivClose, root) as AppCompatImageView?
            ?: missingView(R.id.ivClose)
        val ivNews = PlainViewLookup.findChildViewById(R.id.ivNews, root) as AppCompatImageView?
            ?: missingView(R.id.ivNews)
        val ivNewsSource = PlainViewLookup.findChildViewById(R.id.ivNewsSource, root) as AppCompatImageView?
            ?: missingView(R.id.ivNewsSource)
        val ivVideoFlag = PlainViewLookup.findChildViewById(R.id.ivVideoFlag, root) as VideoFlagImageView?
            ?: missingView(R.id.ivVideoFlag)
        val tvDate = PlainViewLookup.findChildViewById(R.id.tvDate, root) as AppCompatTextView?
            ?: missingView(R.id.tvDate)
        val tvNews = PlainViewLookup.findChildViewById(R.id.tvNews, root) as AppCompatTextView?
            ?: missingView(R.id.tvNews)
        val tvSource = PlainViewLookup.findChildViewById(R.id.tvSource, root) as AppCompatTextView?
            ?: missingView(R.id.tvSource)
        PlainViewLookup.findChildViewById(R.id.tvTitle, root) as AppCompatTextView?
            ?: missingView(R.id.tvTitle)
        val dlBinding = DailyItemBinding(
            root = root as ConstraintLayout,
            ivClose = ivClose,
            ivNews = ivNews,
            ivNewsSource = ivNewsSource,
            ivVideoFlag = ivVideoFlag,
            tvDate = tvDate,
            tvNews = tvNews,
            tvSource = tvSource,
            2,
        )
        binding = dlBinding
        setContentView(root)

        root.background = DisplayUtils.createRoundRectDrawable(
            context,
            UtilsR.color.white,
            DimenUtils.dimension(UtilsR.dimen.dp_12),
            DimenUtils.dimension(UtilsR.dimen.dp_12),
            0f,
            0f
        )

        root.setOnClickListener {
            TrendingClickListener(this, 0).onClick(it)
        }

        // The close icon only dismisses the card; it tracks no click event.
        dlBinding.ivClose.setOnClickListener {
            dismiss()
        }

        val sourceView = dlBinding.ivNewsSource
        val sourceIconUrl = news.sourceIconUrl
        val sourceLoader = sourceView.context.imageLoader
        // With a known user agent the request is sent right away, otherwise it is deferred to a coroutine.
        if (UserAgentProvider.userAgent.length > 0) {
            // This request sends the user agent header, rounds the corners by 10dp, and shows
            // bg_source_icon both while loading and when the load fails.
            val loader = sourceView.context.imageLoader
            val request = ImageRequest.Builder(sourceView.context)
            request.data(sourceIconUrl)
            request.target(sourceView)
            request.addHeader("User-Agent", UserAgentProvider.userAgent)
            val placeholder = ContextCompat.getDrawable(context, WeatherUiR.drawable.bg_source_icon)
            val radius = DimenUtils.dimension(UtilsR.dimen.dp_10)
            request.transformations(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)).toList())
            request.placeholder(placeholder)
            request.error(placeholder)
            loader.enqueue(request.build())
        } else {
            // Without a user agent, a plain request with no header, corners or placeholder is
            // enqueued from a coroutine. It uses the view's lifecycle scope when the view tree has
            // an owner, and otherwise GlobalScope, which is not cancelled when the card closes.
            val owner = sourceView.findViewTreeLifecycleOwner()
            if (owner != null) {
                owner.lifecycleScope.launch {
                    sourceLoader.enqueue(
                        ImageRequest.Builder(sourceView.context).apply {
                            data(sourceIconUrl)
                            target(sourceView)
                        }.build()
                    )
                }
            } else {
                GlobalScope.launch {
                    sourceLoader.enqueue(
                        ImageRequest.Builder(sourceView.context).apply {
                            data(sourceIconUrl)
                            target(sourceView)
                        }.build()
                    )
                }
            }
        }

        val url = news.bigImage
        val ivNews1 = dlBinding.ivNews
        // The image shows when bigImage is non-empty or the item is a video. A video with no
        // bigImage still starts a load, and a failed load ends on the NewsImageDrawable because it
        // is also the error drawable.
        if (!url.isNullOrEmpty() || news.isVideo) {
            val placeholder = NewsImageDrawable(context, DimenUtils.dimension(UtilsR.dimen.dp_10))
            ivNews1.isVisible = true
            // The same value is used as both width and height below, which makes the image square;
            // a dimension of 108.6f is truncated to 108.
            val width = DimenUtils.dimension(UtilsR.dimen.dp_108).toInt()
            val imageUrl = news.bigImage
            val newsLoader = ivNews1.context.imageLoader
            if (UserAgentProvider.userAgent.length > 0) {
                val loader = ivNews1.context.imageLoader
                val request = ImageRequest.Builder(ivNews1.context)
                request.data(imageUrl)
                request.target(ivNews1)
                request.addHeader("User-Agent", UserAgentProvider.userAgent)
                val r = DimenUtils.dimension(UtilsR.dimen.dp_10)
                // Transformations run in list order, so the image is sized first and its corners
                // are rounded afterwards.
                request.transformations(arrayOf<Transformation>(
                        ImageSizeTransformation(context, width, width),
                        RoundedCornersTransformation(r, r, r, r)
                    ).toList())
                request.placeholder(placeholder)
                request.error(placeholder)
                loader.enqueue(request.build())
            } else {
                // This is the same fallback as for the source icon, except that the plain request
                // keeps the NewsImageDrawable as its placeholder and error drawable.
                val owner = ivNews1.findViewTreeLifecycleOwner()
                if (owner != null) {
                    owner.lifecycleScope.launch {
                        newsLoader.enqueue(
                            ImageRequest.Builder(ivNews1.context).apply {
                                data(imageUrl)
                                target(ivNews1)
                                placeholder(placeholder)
                                error(placeholder)
                            }.build()
                        )
                    }
                } else {
                    GlobalScope.launch {
                        newsLoader.enqueue(
                            ImageRequest.Builder(ivNews1.context).apply {
                                data(imageUrl)
                                target(ivNews1)
                                placeholder(placeholder)
                                error(placeholder)
                            }.build()
                        )
                    }
                }
            }
        } else {
            // Setting isVisible to false makes the view GONE, so the image takes no space.
            ivNews1.isVisible = false
        }


        bindVideoFlag(dlBinding.ivVideoFlag, news)
        dlBinding.tvNews.text = news.title
        dlBinding.tvSource.text = news.sourceName
        dlBinding.tvDate.text =
            DeviceInfo.formatTime(news.publishedTime * 1000)

        setOnDismissListener {
            onDismissCallback?.invoke()
        }

        // Consuming the back key's down event keeps it from the dialog's own back handling, so
        // Back does not close the card. Every other key, and the back key's up event, falls
        // through.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.action == KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // A page view is logged on each onCreate, with the referrer's name in lower case sent as
        // from.
        val c = AppContainer.analytics
        c.trackEvent(
            "trending_card_pv",
            "from" to referrer.name.lowercase()
        )
    }
}
