/*
 * Builds a Coil request that loads one URL into an ImageView, sending a User-Agent header,
 * rounding all four corners and using one drawable as both placeholder and error image, then hands
 * it to the given loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal class ImageRequestCoroutine(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val placeholder: ShapeDrawable
) {
    suspend fun load() {
        val request = ImageRequest.Builder(imageView.context).apply {
            data(imageUrl)
            target(imageView)
            addHeader("User-Agent", UserAgentProvider.getUserAgent())
            val circleRadius = dimen(R.dimen.dp_10)
            transformations(RoundedCornersTransformation(circleRadius, circleRadius, circleRadius, circleRadius))
            placeholder(placeholder)
            // With the same drawable on failure, a broken URL looks the same as a load still in
            // progress.
            error(placeholder)
        }.build()

        // enqueue does not wait for the image, so load returns before the request finishes.
        callback.enqueue(request)
    }
}
