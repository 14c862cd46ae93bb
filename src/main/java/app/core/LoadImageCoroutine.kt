package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as CornerRadiusTransform
import coil.ImageLoader as ImageCallback
import coil.request.ImageRequest.Builder as RequestBuilder

suspend fun AppCompatImageView.loadImage(
    imageUrl: String, callback: ImageCallback, placeholder: Drawable
) {
    val ctx = context
    val request = RequestBuilder(ctx).apply {
        data(imageUrl)
        target(this@loadImage)
        // 设置自定义Header
        addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
        // 圆角,网络图片圆角处理
        val radius = DimenUtils.dp2px(R.dimen.dp_10)
        // The same radius goes on all four corners, after dp_10 is converted to pixels.
        transformations(listOf<ImageTransformation>(CornerRadiusTransform(radius, radius, radius, radius)))
        //placeholder
        error(placeholder)
        // error and placeholder share one drawable, so a failed load keeps showing the
        // placeholder.
        placeholder(placeholder)
    }.build()
    callback.enqueue(request)
}
