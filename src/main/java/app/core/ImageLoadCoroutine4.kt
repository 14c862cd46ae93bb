/*
 * Builds an image request for the URL that targets the ImageView. The request adds a User-Agent
 * header, rounds all four corners by dp_6, and uses the given drawable as both placeholder and
 * error image. It is then enqueued on the ImageLoader.
 */
package app.core

import android.content.Context
import android.widget.ImageView
import info.garlalix.utils.R.dimen
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import android.graphics.drawable.Drawable

/**
 * 图片加载协程
 */
class ImageLoadCoroutine4(
    private val view: ImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val options: Drawable?,
) {
    /**
     * Returns as soon as the request is enqueued, without waiting for the image.
     */
    suspend fun run() {
        val context: Context = view.context
        val builder = ImageRequest.Builder(
            context
        ).apply {
            data(imageUrl)
            target(view)
            addHeader("User-Agent", UserAgentProvider.getUserAgent())
            val radius = ResourceUtils.getDimension(dimen.dp_6)
            transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
            placeholder(options)
            error(options)
        }
        val request = builder.build()
        callback.enqueue(request)
    }
}
