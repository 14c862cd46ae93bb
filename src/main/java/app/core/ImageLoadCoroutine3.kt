/*
 * Builds a Coil request that loads imageUrl into the view, sends a custom User-Agent header and
 * rounds all four corners by the dp_10 dimension, then enqueues it on the given loader. enqueue
 * does not wait for the result, so the function returns before the image arrives.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import coil.ImageLoader

suspend fun imageLoadCoroutine3(
    view: AppCompatImageView,
    imageUrl: String?,
    imageCallback: ImageLoader,
    placeholder:Drawable?
) {

    val context = view.context
    val configuration = ImageRequest.Builder(context)
    configuration.data(imageUrl)
    configuration.target(view)
    configuration.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    val radius = DimenUtils.getDimen(R.dimen.dp_10)
    configuration.transformations(listOf(
            *arrayOf<Transformation>(
                RoundedCornersTransformation(radius, radius, radius, radius)
            )
        ))
    // The same drawable serves as both error and placeholder.
    configuration.error(placeholder)
    configuration.placeholder(placeholder)
    val imageRequest = configuration.build()
    imageCallback.enqueue(imageRequest)
}
