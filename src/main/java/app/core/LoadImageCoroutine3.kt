/*
 * Wraps one rounded image load as a suspend step. run fetches the User-Agent header value before
 * building the request, then hands the request to callback with enqueue, which returns without
 * waiting for the image.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import kotlinx.coroutines.CoroutineScope
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

/**
 * Builds a rounded-corner image request for view and enqueues it on the loader.
 */
class LoadImageCoroutine3(
    private val view: AppCompatImageView,
    private val url: String,
    private val callback: ImageLoader
) {
    suspend fun run(scope: CoroutineScope) {
        val builder = ImageRequest.Builder(view.context)
        builder.data(url)
        builder.target(view)
        builder.addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
        // dp_90 is converted to pixels once and used for all four corners, so every corner gets
        // the same radius.
        val radius = DimenUtils.dimenPixels(R.dimen.dp_90)
        builder.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        callback.enqueue(builder.build())
    }
}
