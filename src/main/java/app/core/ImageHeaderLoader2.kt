package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation
import app.core.um
import coil.request.ImageRequest
import coil.ImageLoader

class ImageHeaderLoader2(
    private val imageView: AppCompatImageView,
    private val url: String,
    private val callback: ImageLoader
) : suspend (um) -> Unit {

    override suspend fun invoke(p1: um) {
        val builder = ImageRequest.Builder(imageView.context)
        builder.data(url)
        builder.target(imageView)
        val userAgentKey = "User-Agent"
        val userAgentValues = UserAgentProvider.getUserAgent()
        builder.addHeader(userAgentKey, userAgentValues)
        val radius = DimenUtils.getDimension(R.dimen.dp_6)
        // A single RoundedCornersTransformation transformation receives the dp_6 dimension for all four of its arguments.
        builder.transformations(listOf(*Array(1) { RoundedCornersTransformation(radius, radius, radius, radius) }))
        val imageLoader = builder.build()
        // This coroutine builds the request and enqueues it on the loader.
        callback.enqueue(imageLoader)
    }
}
