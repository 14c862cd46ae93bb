/*
 * Holds an image view, a URL, a Coil loader and options, and run builds a request that loads the
 * URL into the view with a User-Agent header and 6dp rounding on all four corners. The options'
 * placeholder serves for both the loading and the error state. The request is enqueued, so run
 * does not wait for the image.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class ImageLoadCoroutine7(
    view: AppCompatImageView,
    imageUrl: String?,
    callback: ImageLoader,
    config: ImageOptions
) {
    val imageView: AppCompatImageView
    val imageUrl: String?
    val callback: ImageLoader
    val config: ImageOptions
    init {
        this.imageView = view
        this.imageUrl = imageUrl
        this.callback = callback
        this.config = config
    }

    suspend fun run() {
        val context = imageView.context
        val builder = ImageRequest.Builder(context).apply {
            data(imageUrl)
            target(imageView)
            // The user agent is fetched on each run rather than read from the cached
            // UserAgentProvider.userAgent.
            addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
            val radius = DimenUtils.getDimension(R.dimen.dp_6)
            transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
            placeholder(config.placeholder)
            error(config.placeholder)
        }.build()
        callback.enqueue(builder)
    }
}
