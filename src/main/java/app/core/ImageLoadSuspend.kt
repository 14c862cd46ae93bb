/*
 * Builds a Coil image request for the view with a User-Agent header, equal rounded corners from
 * the dp_10 dimension, and the given drawable as both the placeholder and the error image. It then
 * enqueues the request on the supplied ImageLoader, and run returns without waiting for the image
 * to load.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class ImageLoadSuspend(
    private val imageView: ImageView,
    private val url: String,
    private val callback: ImageLoader,
    private val lifecycle: RoundedIconDrawable
    ) {

    suspend fun run() {
        val context = imageView.context
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        builder.target(imageView)
        builder.addHeader(
            "User-Agent",
            UserAgentProvider.getUserAgent())
        val dp_10 = DimenUtils.getDimension(R.dimen.dp_10)
        builder.transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(dp_10, dp_10, dp_10, dp_10))))
        builder.placeholder(lifecycle)
        builder.error(lifecycle)
        val request = builder.build()
        callback.enqueue(request)

    }



}
