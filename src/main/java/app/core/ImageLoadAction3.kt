/*
 * Builds a Coil request that loads url into imageView with a User-Agent header and rounded
 * corners, then enqueues it on the given loader.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal suspend fun loadImage(imageView: AppCompatImageView, url: String, callback: ImageLoader) {
    val context = imageView.context
    val requestBuilder = ImageRequest.Builder(context)

    requestBuilder.data(url)
    requestBuilder.target(imageView)

    requestBuilder.addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // The same pixel radius, converted from the dp_48 dimension, is applied to all four corners.
    val radius = Dimens.dpToPx(R.dimen.dp_48)
    val transformations = listOf(
        *arrayOf<Transformation>(
            RoundedCornersTransformation(radius, radius, radius, radius)
        )
    )

    requestBuilder.transformations(transformations)

    requestBuilder.applyDefaults()
    val imageRequest = requestBuilder.build()

    callback.enqueue(imageRequest)
}
