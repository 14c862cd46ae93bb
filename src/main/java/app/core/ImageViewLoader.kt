/*
 * Builds a Coil request that loads any supported data into the target ImageView, with a User-Agent
 * header and equal rounded corners, then hands it to the given ImageLoader.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import info.garlalix.utils.R
import coil.ImageLoader

class ImageViewLoader(
    val target: ImageView,
    val data: Any,
    val callback: ImageLoader,
    val placeholder: Drawable?,
) {
    suspend fun load() {
        // The same drawable serves as the placeholder while loading and as the error image; the
        // dp_10 dimension gives the radius of all four corners.
        val request = ImageRequest.Builder(target.context)
            .data(data)
            .target(target)
            .addHeader("User-Agent", UserAgentProvider.getUserAgent())
            .transformations(
                DimenUtils.getDimension(R.dimen.dp_10).let { radius ->
                    RoundedCornersTransformation(radius, radius, radius, radius)
                }
            )
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        // enqueue runs the request asynchronously, so load returns without waiting for the image.
        callback.enqueue(request)
    }
}
