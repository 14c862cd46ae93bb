/*
 * Loads an image URL into an ImageView with Coil. The request carries a User-Agent header and
 * applies rounded corners whose radius comes from a dimension resource. One shape drawable serves
 * as both the placeholder and the error image.
 */
package app.core

import android.widget.ImageView
import android.graphics.drawable.ShapeDrawable
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class RoundedImageLoader(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val target: ImageLoader,
    private val placeholder: ShapeDrawable
) {
    suspend fun load() {
        val builder = ImageRequest.Builder(imageView.context)
        builder.data(imageUrl)
        builder.target(imageView)
        builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        // Passing the same radius for all four corners rounds every corner equally.
        builder.transformations(listOf(
                *arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))
            ))
        builder.placeholder(placeholder)
        builder.error(placeholder)
        val request = builder.build()
        // enqueue returns at once, so load finishes before the image is fetched and set on the
        // view.
        target.enqueue(request)
    }
}
