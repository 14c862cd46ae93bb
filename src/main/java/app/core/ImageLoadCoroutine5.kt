package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

suspend fun loadImage(
    imageView: ImageView,
    url: String,
    callback: ImageCallback,
    placeholder: ShapeDrawable
) {
    val context = imageView.context
    val requestBuilder = ImageRequestBuilder(context)
    requestBuilder.data(url)
    requestBuilder.target(imageView)
    requestBuilder.addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // One radius rounds all four corners alike.
    val radius = DimenUtils.getDimension(R.dimen.dp_10)
    val transformations = listOf(*arrayOf<Transformation>(RoundedCorners(radius, radius, radius, radius)))
    requestBuilder.transformations(transformations)

    // The same drawable shows while loading and when loading fails.
    requestBuilder.error(placeholder)
    requestBuilder.placeholder(placeholder)

    val request = requestBuilder.build()
    callback.enqueue(request)
}
