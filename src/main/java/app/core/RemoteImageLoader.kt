/*
 * Builds a Coil image request for the URL that targets the given view, sends a User-Agent header
 * and rounds the corners, then hands the request to the supplied loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.ImageLoader

class RemoteImageLoader(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val bitmapDrawable: ShapeDrawable
) {

    suspend fun load() {
        val request = ImageRequest.Builder(imageView.context).apply {
            data(imageUrl)
            target(imageView)
            addHeader(
                "User-Agent",
                UserAgentProvider.userAgent()
            )
            // One radius, read from the dp_10 dimension, is reused for all four corners, so the
            // rounding stays uniform.
            val roundingRadius = DimenUtils.getDimension(R.dimen.dp_10)
            transformations(
                RoundedCornersTransformation(
                    roundingRadius,
                    roundingRadius,
                    roundingRadius,
                    roundingRadius
                )
            )
            // The same drawable shows while loading and stays if the request fails.
            placeholder(bitmapDrawable)
            error(bitmapDrawable)
        }.build()

        // enqueue does not wait for the image to load.
        callback.enqueue(request)
    }
}
