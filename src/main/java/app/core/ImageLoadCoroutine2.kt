package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

suspend fun imageLoadCoroutine2(imageView: ImageView, iconUrl: String, callback: ImageCallback) {
    val request = ImageRequestBuilder(imageView.context)
    request.data(iconUrl)
    request.target(imageView)
    // The app's user agent is sent with every image request.
    request.addHeader("User-Agent", UserAgentProvider.userAgent())
    val radius = DimenUtils.dimension(R.dimen.dp_8)
    // All four corners are rounded by the same dp_8 radius.
    request.transformations(listOf(*arrayOf<ImageTransformation>(
        RoundedCorners(radius, radius, radius, radius)
    )))
    request.prepare()
    callback.enqueue(request.build())
}
