/*
 * Builds a Coil image request that loads url into imageView with a User-Agent header, rounded
 * corners, and the given drawable as both placeholder and error image, then enqueues it on the
 * loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.ImageLoader

class ImageLoadAction2(private val imageView: ImageView, private val url: String, private val callback: ImageLoader, private val drawable: ShapeDrawable) {
    suspend fun run() {
        val context = imageView.getContext()
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        builder.target(imageView)
        val headerName = "User-Agent"
        val userAgent = UserAgentProvider.getUserAgent()
        builder.header(headerName, userAgent)
        // All four corners use the same radius, taken from the dp_10 dimension.
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        builder.transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
        builder.placeholder(drawable)
        builder.error(drawable)
        val request = builder.build()
        // enqueue returns at once, and the image loads asynchronously.
        callback.enqueue(request)
    }
}
