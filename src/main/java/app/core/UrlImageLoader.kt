/*
 * Loads an image URL into an AppCompatImageView through Coil. The request carries a User-Agent
 * header and equal rounded corners, and it uses one drawable as both the placeholder and the error
 * image.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import info.garlalix.utils.R
import coil.ImageLoader

class UrlImageLoader(
    val target: AppCompatImageView,
    val url: String,
    val callback: ImageLoader,
    val placeholder: Drawable?,
) {
    /**
     * Returns as soon as the request is enqueued; the image reaches the target later.
     */
    suspend fun load() {
        // The order of the error and placeholder calls does not matter, since each sets its own
        // field. The dp_10 dimension gives the radius of all four corners.
        val request = ImageRequest.Builder(target.context)
            .data(this.url)
            .target(target)
            .addHeader("User-Agent", UserAgentProvider.getUserAgent())
            .transformations(
                DimenUtils.getDimension(R.dimen.dp_10).let { radius ->
                    RoundedCornersTransformation(radius, radius, radius, radius)
                }
            )
            .error(placeholder)
            .placeholder(placeholder)
            .build()
        // The built request is enqueued on the loader.
        callback.enqueue(request)
    }
}
