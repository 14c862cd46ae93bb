/*
 * Binds one news item: it tags the root with the news id, sets the ripple background, loads the
 * source icon and the big image with Coil, and fills in the source name, video flag and title. For
 * each image, a non-empty cached user agent leads to a request enqueued right here. Otherwise a
 * load coroutine is launched in the view's lifecycle scope or, with no lifecycle owner, in
 * GlobalScope. The payload list does not affect what is bound.
 */
package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import coil.imageLoader
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.GlobalScope
import app.core.NewsViews as NewsViewBinders

/**
 * The transformation drawable serves as the big image's placeholder and error drawable.
 */
class NewsItemBinder2(
    val holder: AdapterScope,
    val rippleBackground: RippleDrawable,
    val placeholderDrawable: Drawable,
    val imageWidth: Int,
    val imageHeight: Int,
    val cornerRadius: Float,
    val transformation: Drawable?
) : Function1<List<Any?>, Unit> {

    override fun invoke(payloads: List<Any?>) {
        // Throws ClassCastException if the holder's data is not a NewsFirstChildItemUiState or its
        // binding is not a FirstNewsChildBinding.
        val uiState = holder.data() as NewsFirstChildItemUiState
        val news = uiState.data
        val binding = holder.binding as FirstNewsChildBinding

        with(binding) {
            // 设置 news id 到根视图
            root.setTag(R.id.tag_news_id, (holder.data() as NewsFirstChildItemUiState).data.id)
            // 设置背景 ripple
            root.background = rippleBackground

            // GlobalScope is used only when the view has no lifecycle owner; work launched there
            // is not cancelled with any screen.
            val globalScope = GlobalScope

            // 加载 source icon
            ivNewsSource.also { imageView ->
                val url = news.sourceIconUrl
                // This loader goes to the coroutine branch, while the direct branch looks the
                // loader up again from the same context.
                val loader = imageView.context.imageLoader
                // An empty cached user agent sends the load through a launched coroutine instead
                // of enqueuing it here.
                if (UserAgentProvider.userAgent.isNotEmpty()) {
                    imageView.context.imageLoader.enqueue(ImageRequest.Builder(imageView.context).apply {
                        data(url)
                        target(imageView)

                        addHeader("User-Agent", UserAgentProvider.userAgent)
                        // The icon is rounded by 10dp on all four corners.
                        val radius = DimenUtils.getDimension(UtilsR.dimen.dp_10)
                        transformations(
                            listOf(
                                    *arrayOf<Transformation>(
                                        RoundedCornersTransformation(
                                            radius,
                                            radius,
                                            radius,
                                            radius,
                                        )
                                    )
                                ))

                        placeholder(placeholderDrawable)
                        error(placeholderDrawable)
                    }.build())
                } else {
                    // A lifecycle scope cancels the launched load when its owner is destroyed.
                    val lifecycleOwner = imageView.findViewTreeLifecycleOwner()
                    if (lifecycleOwner != null) {
                        CommonUtils.launch(
                            lifecycleOwner.lifecycleScope, null,
                            ScopedSourceIconLoad(imageView, url, loader, null, placeholderDrawable), 3
                        )
                    } else {
                        // 没有 lifecycle 时使用全局作用域
                        CommonUtils.launch(
                            globalScope, null,
                            GlobalSourceIconLoad(imageView, url, loader, null, placeholderDrawable), 3
                        )
                    }
                }
            }

            // 设置 source name
            sourceName.text = news.sourceName

            // 加载 item image
            ivNewsImg.also { imageView ->
                val url = news.bigImage
                val loader = imageView.context.imageLoader

                if (UserAgentProvider.userAgent.isNotEmpty()) {
                    imageView.context.imageLoader.enqueue(ImageRequest.Builder(imageView.context).apply {
                        data(url)
                        target(imageView)

                        addHeader("User-Agent", UserAgentProvider.userAgent)
                        // Coil applies transformations in list order, so the image is resized
                        // before rounding; the two-argument RoundedCornersTransformation rounds
                        // only the top-left and top-right corners and leaves the bottom ones
                        // square.
                        transformations(
                            listOf(
                                    *arrayOf<Transformation>(
                                        ImageSizeTransformation(
                                            holder.context,
                                            imageWidth,
                                            imageHeight,
                                        ),
                                        RoundedCornersTransformation(cornerRadius, cornerRadius)
                                    )
                                ))

                        placeholder(transformation)
                        error(transformation)
                    }.build())
                } else {
                    val lifecycleOwner = imageView.findViewTreeLifecycleOwner()
                    if (lifecycleOwner != null) {
                        CommonUtils.launch(
                            lifecycleOwner.lifecycleScope, null,
                            ScopedNewsImageLoad(imageView, url, loader, null, holder, imageWidth, imageHeight, cornerRadius,
                                transformation
                            ), 3
                        )
                    } else {
                        // 没有 lifecycle 时使用全局作用域
                        CommonUtils.launch(
                            globalScope, null,
                            GlobalNewsImageLoad(imageView, url, loader, null, holder, imageWidth, imageHeight, cornerRadius,
                                transformation
                            ), 3
                        )
                    }
                }
            }

            // 绑定视频标记
            NewsViewBinders.bindVideoFlag(ivVideoFlag, news, false, 4)

            // 设置标题
            newsTitle.also {
                it.text = news.title
                // 处理置灰逻辑
                it.isEnabled = !news.isRead
            }
        }
    }
}
