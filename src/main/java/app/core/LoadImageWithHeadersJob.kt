/*
 * Loads an image URL into an image view through Coil. The request sends a User-Agent header, crops
 * the image with rounded corners and is enqueued without waiting for the result.
 */
package app.core

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal suspend fun loadImageWithHeaders(imageView: AppCompatImageView, imageUrl: String, loader: ImageLoader, options: ConnectionAffinity) {
    val context: Context = imageView.context
    val builder = ImageRequest.Builder(context)
    builder.data(imageUrl)
    builder.target(imageView)
    builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    // The same dp_10 dimension is used for all four corners.
    val radius = DimenUtils.dimen(R.dimen.dp_10)
    val transformations: List<Transformation> = listOf(
        RoundedCornersTransformation(
        radius, radius, radius,
        radius
        )
    )
    builder.transformations(transformations)
    // Width and height both come from options.protocolVersion, so the requested size is always
    // square.
    builder.width(options.protocolVersion)
    builder.height(options.protocolVersion)
    loader.enqueue(builder.build())
}
