/*
 * Builds a Coil request that loads the image string into this view with a User-Agent header and
 * rounded corners, then enqueues it.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.Transformation

internal suspend fun AppCompatImageView.load(image: String, imageLoader: ImageLoader) {
    val builder = ImageRequest.Builder(context)
    builder.data(image)
    builder.target(this)
    builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    // The same dp_90 dimension is passed for all four RoundedCornersTransformation arguments.
    val radius = ResourceUtils.getDimension(R.dimen.dp_90)
    builder.transformations(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)).toList())
    val request = builder.build()
    // enqueue starts the load asynchronously, so this suspend function returns before the image is
    // shown.
    imageLoader.enqueue(request)
}
