/*
 * Builds a Coil request that loads a URL into an ImageView with a custom User-Agent header,
 * rounded corners and one drawable shown both while loading and on failure, then hands it to the
 * given loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

suspend fun loadImage(
    imageView: ImageView,
    url: String,
    callback: ImageLoader,
    placeholder: ShapeDrawable
) {
    val context = imageView.context
    val requestBuilder = ImageRequest.Builder(context)
    requestBuilder.data(url)
    requestBuilder.target(imageView)
    requestBuilder.addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // One radius from the dp_10 resource is used for all four corners below.
    val radius = DimenUtils.getDimension(R.dimen.dp_10)
    val transformations = listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
    requestBuilder.transformations(transformations)

    requestBuilder.error(placeholder)
    requestBuilder.placeholder(placeholder)

    val request = requestBuilder.build()
    // enqueue starts the load asynchronously and returns without waiting, so this function returns
    // before the image appears.
    callback.enqueue(request)
}
