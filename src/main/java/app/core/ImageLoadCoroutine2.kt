/*
 * Builds a Coil request that loads iconUrl into the ImageView, sends the app's User-Agent header
 * and rounds all four corners by the dp_8 dimension, then hands it to the given ImageLoader.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

suspend fun imageLoadCoroutine2(imageView: ImageView, iconUrl: String, callback: ImageLoader) {
    val request = ImageRequest.Builder(imageView.context)
    request.data(iconUrl)
    request.target(imageView)
    request.addHeader("User-Agent", UserAgentProvider.userAgent())
    val radius = DimenUtils.dimension(R.dimen.dp_8)
    request.transformations(listOf(*arrayOf<Transformation>(
        RoundedCornersTransformation(radius, radius, radius, radius)
    )))
    request.prepare()
    // enqueue schedules the load and returns without waiting, so this function does not suspend
    // until the image arrives.
    callback.enqueue(request.build())
}
