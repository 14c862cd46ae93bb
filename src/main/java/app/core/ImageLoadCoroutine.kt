package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

internal class ImageLoadCoroutine(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val callback: ImageCallback
) {

    suspend fun load() {
        val request = ImageRequestBuilder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .addHeader("User-Agent", UserAgentProvider.getUserAgent())
            .transformations(dimensionPx(R.dimen.dp_8).let { radius ->
                RoundedCorners(topLeft = radius, topRight = radius, bottomLeft = radius, bottomRight = radius)
            })
            .applyDefaults()
            .build()
        // The built request goes to the callback.
        callback.enqueue(request)
    }
}
