/*
 * Loads any data Coil accepts into an ImageView by enqueuing a request on the supplied
 * ImageLoader. The request also carries a User-Agent header and rounded corners.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal class ImageLoadJob3(
    private val imageView: ImageView,
    private val data: Any,
    private val target: ImageLoader,
    private val placeholder: Drawable?
) {
    suspend fun invoke() {
        val builder = ImageRequest.Builder(imageView.context)
        builder.data(data)
        builder.target(imageView)
        builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
        // Every corner gets the same radius, read from the dp_10 dimension.
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        builder.transformations(listOf(
                RoundedCornersTransformation(
                    radius,
                    radius,
                    radius,
                    radius
                )
            ))
        // The placeholder also stands in as the error image.
        builder.placeholder(placeholder)
        builder.error(placeholder)
        val request = builder.build()
        target.enqueue(request)
    }
}
