/*
 * Builds a Coil request that puts the URL's image into the view with a User-Agent header and equal
 * rounded corners, then enqueues it.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import app.core.DimenUtils as ResourcesUtils
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.ImageLoader
import android.graphics.drawable.Drawable

class LoadCoverImage(
    private val view: ImageView,
    private val url: String,
    private val callback: ImageLoader,
    private val options: Drawable?
) {
    suspend operator fun invoke() {
        val context = view.context
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(view)
            addHeader("User-Agent", UserAgentProvider.fetchUserAgent())

            // This uses the larger dp_10 radius, applied the same way to each corner.
            val radius = ResourcesUtils.dp(R.dimen.dp_10)
            transformations(listOf(
                    *arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))
                ))
            // The same drawable serves as placeholder and error image.
            placeholder(options)
            error(options)
        }.build()
        // The request runs asynchronously on the passed loader, so invoke finishes before the
        // image arrives.
        callback.enqueue(request)
    }
}
