/*
 * Builds a Coil request that loads a URL into this image view. The request carries a user-agent
 * header, rounded corners and one drawable used for both placeholder and error, and is then handed
 * to the given ImageLoader.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import coil.request.ImageRequest

suspend fun AppCompatImageView.loadImage(
    imageUrl: String, callback: ImageLoader, placeholder: Drawable
) {
    val ctx = context
    val request = ImageRequest.Builder(ctx).apply {
        data(imageUrl)
        target(this@loadImage)
        // 设置自定义Header
        addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
        // 圆角,网络图片圆角处理
        val radius = DimenUtils.dp2px(R.dimen.dp_10)
        transformations(listOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
        //placeholder
        error(placeholder)
        placeholder(placeholder)
    }.build()
    // enqueue returns at once, and the image is delivered later to the view set as the target.
    callback.enqueue(request)
}
