/*
 * Builds a Coil image request that loads a URL into an AppCompatImageView and enqueues it on the
 * given ImageLoader. invoke sets the header, corner rounding and drawables, then returns once the
 * request is queued, not after the image arrives.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal class AppCompatImageLoadJob(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val target: ImageLoader,
    private val placeholder: Drawable?
) {
    suspend fun invoke() {
        val builder = ImageRequest.Builder(imageView.context)
        builder.data(imageUrl)
        builder.target(imageView)
        builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
        // One radius from the dp_10 dimension is used for all four corners.
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        builder.transformations(listOf(
                RoundedCornersTransformation(
                    radius,
                    radius,
                    radius,
                    radius
                )
            ))
        // The same placeholder drawable shows while loading and after a failure.
        builder.error(placeholder)
        builder.placeholder(placeholder)
        val request = builder.build()
        target.enqueue(request)
    }
}
