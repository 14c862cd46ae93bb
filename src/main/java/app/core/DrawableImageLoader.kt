/*
 * Loads one URL into an image view through Coil, sending a user-agent header and rounding every
 * corner, then enqueues the request so load returns before the image arrives.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.ImageLoader

class DrawableImageLoader(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val placeholder: Drawable,
) {
    suspend fun load() {
        val imageRequestBuilder = ImageRequest.Builder(imageView.context).apply {
            data(imageUrl)
            target(imageView)
            addHeader("User-Agent", UserAgentProvider.getUserAgent())
            // One pixel radius from dp_10 serves all four corners, and the given drawable shows
            // both while loading and on error.
            val radius = DimenUtils.dimenPx(R.dimen.dp_10)
            transformations(RoundedCornersTransformation(radius, radius, radius, radius))
            placeholder(placeholder)
            error(placeholder)
        }
        // The built request is enqueued on the loader.
        callback.enqueue(imageRequestBuilder.build())
    }
}
