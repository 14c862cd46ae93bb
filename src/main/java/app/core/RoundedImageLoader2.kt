/*
 * Loads an image URL into a view through Coil with a user-agent header and corners rounded by the
 * dp_6 dimension, then enqueues the request so load returns without waiting.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.ImageLoader

class RoundedImageLoader2(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val options: NewsAdapter,
) {
    suspend fun load() {
        val imageRequestBuilder = ImageRequest.Builder(imageView.context).apply {
            data(imageUrl)
            target(imageView)
            addHeader("User-Agent", UserAgentProvider.getUserAgent())
            val radius = DimenUtils.dimenPx(R.dimen.dp_6)
            transformations(RoundedCornersTransformation(radius, radius, radius, radius))
            // The adapter's itemDecoration drawable stands in both while loading and when the
            // request fails.
            placeholder(options.itemDecoration)
            error(options.itemDecoration)
        }
        // The built request is enqueued on the loader.
        callback.enqueue(imageRequestBuilder.build())
    }
}
