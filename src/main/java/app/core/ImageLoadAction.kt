/*
 * Loads a remote image into an image view with Coil, sending a User-Agent header and rounding all
 * four corners by the same radius. The given drawable shows both while loading and when the load
 * fails.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class ImageLoadAction(
    private val imageView: AppCompatImageView,
    private val url: String,
    private val callback: ImageLoader,
    private val placeholder: Drawable
) {
    suspend fun run() {
        val context = imageView.context
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(imageView)
            .addHeader("User-Agent", UserAgentProvider.load())
            .transformations(
                DimenUtils.dpToPx(R.dimen.dp_10).let {
                    RoundedCornersTransformation(it, it, it, it)
                }
            )
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        // enqueue starts the load in the background and returns at once, so run finishes before
        // the image arrives.
        callback.enqueue(request)
    }
}
