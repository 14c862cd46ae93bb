/*
 * Shows a dialog that previews a news item (image, source icon and name, title) next to a set of
 * share targets. Construction builds shareText and shareMessage from the news item. onCreate binds
 * the inflated layout by ID, gives each view a rounded or ripple background, loads both images
 * through Coil with a User-Agent header, and attaches a ShareClickListener carrying this dialog
 * and an index to every clickable view. An image load is queued at once when the user agent is
 * already set; otherwise it waits in a coroutine while the user agent is fetched.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.widget.VideoFlagImageView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.imageLoader

class ShareNewsDialog(context: Context, val news: News, val from: String) : BaseDialog(context) {

    /**
     * Assigned in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ShareDialogBinding
    /**
     * Evaluated once, at construction. The share_text resource is formatted with two arguments,
     * the url_gp string and then the news title. It uses the context from ContextProvider, or
     * GlobalConfig's global context when that is null.
     */
    val shareText: String = run {
        val formatArgs = arrayOf<Any?>(UserAgentProvider.getStringRes(R.string.url_gp), news.title)
        ResourceHelper.getInstance()
        val currentContext = ContextProvider.currentContext()
        (currentContext ?: GlobalConfig.getInstance().globalContext).getString(R.string.share_text, *formatArgs)
    }
    /**
     * The share text, then a newline, then the link: for shareText T and link L the result is T, a
     * line break, and L.
     */
    val shareMessage = "$shareText\n${news.link}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_share_news, null, false)
        // viewId is updated before each lookup. When the block returns null it still holds the ID
        // that was missing, so the thrown message can name that view.
        var viewId = R.id.ivClose
        // The block returns null at the first child view it cannot find. Every listed ID must
        // exist in the layout, tvShare included, even though tvShare is not kept in the binding.
        binding = run {
            val ivClose = ViewUtils.findChildViewById(viewId, view) as AppCompatImageView? ?: return@run null
            viewId = R.id.ivNewsImg
            val ivNewsImg = ViewUtils.findChildViewById(viewId, view) as AppCompatImageView? ?: return@run null
            viewId = R.id.ivNewsSource
            val ivNewsSource = ViewUtils.findChildViewById(viewId, view) as AppCompatImageView? ?: return@run null
            viewId = R.id.ivVideoFlag
            val ivVideoFlag = ViewUtils.findChildViewById(viewId, view) as VideoFlagImageView? ?: return@run null
            viewId = R.id.tvNewsSource
            val tvNewsSource = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvNewsTitle
            val tvNewsTitle = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShare
            ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareCopyUrl
            val tvShareCopyUrl = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareFaceBook
            val tvShareFaceBook = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareFaceBookGroup
            val tvShareFaceBookGroup =
                ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareMore
            val tvShareMore = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareTelegram
            val tvShareTelegram = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareTwitter
            val tvShareTwitter = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvShareWhatsApp
            val tvShareWhatsApp = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView? ?: return@run null
            // This cast throws ClassCastException if the layout root is not a ScrollView, instead
            // of the NullPointerException raised for missing children.
            ShareDialogBinding(
                view as ScrollView, ivClose, ivNewsImg, ivNewsSource, ivVideoFlag, tvNewsSource, tvNewsTitle,
                tvShareCopyUrl, tvShareFaceBook, tvShareFaceBookGroup, tvShareMore, tvShareTelegram,
                tvShareTwitter, tvShareWhatsApp)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
        setContentView(binding.root)

        // Two radius arguments are dp_12 and the last two are 0, so the dialog background is not
        // rounded evenly on all corners.
        binding.root.background = ViewDrawables.createRoundRectDrawable(
            context, UtilsR.color.white,
            DimenUtils.dimenPixels(UtilsR.dimen.dp_12), DimenUtils.dimenPixels(UtilsR.dimen.dp_12), 0f, 0f)

        // With no big image and no video there is nothing to preview: the image view is hidden and
        // the source icon's start margin is set to 0. A video without a big image still shows the
        // image view and passes a null URL to the loader.
        if (news.bigImage.isNullOrEmpty() && !news.isVideo) {
            binding.ivNewsImg.visibility = View.GONE
            val layoutParams = binding.ivNewsSource.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 0
            // The layout params are assigned back so the margin change triggers a new layout pass.
            binding.ivNewsSource.layoutParams = layoutParams
        } else {
            binding.ivNewsImg.visibility = View.VISIBLE
            binding.ivNewsImg.background = ViewDrawables.createRoundedShape(
                context, UtilsR.color.black_10, DimenUtils.dimenPixels(UtilsR.dimen.dp_6))
            binding.ivNewsImg.loadRoundedCornerImage(news.bigImage, UtilsR.dimen.dp_6)
        }
        binding.ivVideoFlag.setupVideoFlag(news)
        binding.ivNewsSource.loadRoundedCornerImage(news.sourceIconUrl, UtilsR.dimen.dp_10)
        binding.tvNewsTitle.text = news.title
        binding.tvNewsSource.text = news.sourceName

        // Copy-URL gets a single dp_6 radius. Facebook gets dp_6 on its first two corner arguments
        // and More on its last two. Facebook group, Telegram, Twitter and WhatsApp use radius 0.
        // All of them share the same background and ripple colors.
        binding.tvShareCopyUrl.background = ViewDrawables.createRippleDrawable(
            DimenUtils.dimenPixels(UtilsR.dimen.dp_6), UtilsR.color.color_background, UtilsR.color.black_10, context)
        binding.tvShareFaceBook.background = ViewDrawables.createRippleDrawableWithCorners(
            context, UtilsR.color.color_background, UtilsR.color.black_10,
            DimenUtils.dimenPixels(UtilsR.dimen.dp_6), DimenUtils.dimenPixels(UtilsR.dimen.dp_6), 0f, 0f)
        binding.tvShareFaceBookGroup.background = ViewDrawables.createRippleDrawable(
            0f, UtilsR.color.color_background, UtilsR.color.black_10, context)
        binding.tvShareMore.background = ViewDrawables.createRippleDrawableWithCorners(
            context, UtilsR.color.color_background, UtilsR.color.black_10,
            0f, 0f, DimenUtils.dimenPixels(UtilsR.dimen.dp_6), DimenUtils.dimenPixels(UtilsR.dimen.dp_6))
        binding.tvShareTelegram.background = ViewDrawables.createRippleDrawable(
            0f, UtilsR.color.color_background, UtilsR.color.black_10, context)
        binding.tvShareTwitter.background = ViewDrawables.createRippleDrawable(
            0f, UtilsR.color.color_background, UtilsR.color.black_10, context)
        binding.tvShareWhatsApp.background = ViewDrawables.createRippleDrawable(
            0f, UtilsR.color.color_background, UtilsR.color.black_10, context)

        // Keep each index paired with its view: 0 ivClose, 1 copy URL, 2 Facebook, 3 Twitter, 4
        // Facebook group, 5 WhatsApp, 6 Telegram, 7 More. Each listener also receives this dialog.
        binding.ivClose.setOnClickListener(ShareClickListener(this, 0))
        binding.tvShareCopyUrl.setOnClickListener(ShareClickListener(this, 1))
        binding.tvShareFaceBook.setOnClickListener(ShareClickListener(this, 2))
        binding.tvShareTwitter.setOnClickListener(ShareClickListener(this, 3))
        binding.tvShareFaceBookGroup.setOnClickListener(ShareClickListener(this, 4))
        binding.tvShareWhatsApp.setOnClickListener(ShareClickListener(this, 5))
        binding.tvShareTelegram.setOnClickListener(ShareClickListener(this, 6))
        binding.tvShareMore.setOnClickListener(ShareClickListener(this, 7))
    }

    // Loads the image directly when the user agent is known, otherwise fetches it in a coroutine first.
    private fun AppCompatImageView.loadRoundedCornerImage(url: String?, radiusRes: Int) {
        // Read before the branch, so the launched coroutine below queues its request on this same
        // loader.
        val imageLoader = context.imageLoader
        // A non-empty cached userAgent is used as the header directly, with no fetch. An empty one
        // sends the load down the coroutine path.
        if (UserAgentProvider.userAgent.isNotEmpty()) {
            val builder = ImageRequest.Builder(context)
            builder.data(url)
            builder.target(this)
            builder.addHeader("User-Agent", UserAgentProvider.userAgent)
            val radius = DimenUtils.dimenPixels(radiusRes)
            builder.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
            context.imageLoader.enqueue(builder.build())
        } else {
            val lifecycleOwner = findViewTreeLifecycleOwner()
            // The view tree's lifecycle scope cancels the load when that lifecycle ends. If no
            // owner is found, GlobalScope is used, and nothing cancels that job.
            val scope = lifecycleOwner?.lifecycleScope ?: GlobalScope
            scope.launch {
                val builder = ImageRequest.Builder(context)
                builder.data(url)
                builder.target(this@loadRoundedCornerImage)
                builder.addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
                val radius = DimenUtils.dimenPixels(radiusRes)
                builder.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
                imageLoader.enqueue(builder.build())
            }
        }
    }
}
