/*
 * Loads an image from a URL into the view through the given Coil loader, sending a User-Agent
 * header, resizing it to a square of the given size and rounding all four corners. invoke only
 * enqueues the request, so it returns before the image arrives.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class ImageHeaderLoader(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val holder: TrendingNewsDialog,
    private val size: Int,
    private val options: NewsImageDrawable
) {
    suspend operator fun invoke() {
        callback.enqueue(
            ImageRequest.Builder(imageView.context).apply {
                this.data(imageUrl)
                target(imageView)
                addHeader(
                    "User-Agent",
                    UserAgentProvider.fetchUserAgent()
                )
                // The same size is passed for both width and height, so the target is always
                // square.
                val sizeTransformation = ImageSizeTransformation(holder.context, size, size)
                val radius = DimenUtils.getDimension(R.dimen.dp_10)
                // Coil applies the transformations in list order, so the corners are rounded on
                // the already resized image.
                transformations(listOf(
                        sizeTransformation,
                        RoundedCornersTransformation(radius, radius, radius, radius),
                    ))
                placeholder(options)
                error(options)
            }.build()
        )
    }
}
