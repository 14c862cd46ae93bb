/*
 * Loads an image into a view through a Coil ImageLoader, adding a User-Agent header and resizing
 * the image to the screen width.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import coil.ImageLoader
import coil.transform.Transformation
import app.core.LockScreenUtils as DisplayUtils

suspend fun loadImageUserAgent(
    view: AppCompatImageView,
    value: String,
    callback: ImageLoader,
    slot: AdapterScope,
    addAction: RoundedIconDrawable
) {
    val context = view.context
    val request = ImageRequest.Builder(context)
    request.data(value)
    request.target(view)
    val userAgent = UserAgentProvider.fetchUserAgent()

    request.addHeader("User-Agent", userAgent)

    val width = DisplayUtils.screenWidth(slot.context)
    val context2 = slot.context
    // The target height is the width divided by 1.9565217, so a 1080-pixel-wide screen gives about
    // 552.00001, which toInt truncates to 552.
    val transformations = arrayOf<Transformation>(
        ImageSizeTransformation(
            context2,
            width,
            (width.toFloat() / 1.9565217f).toInt()
        )
    )
    request.transformations(listOf(*transformations))
    request.placeholder(addAction)
    request.error(addAction)

    val imageRequestObj = request.build()
    // enqueue queues the request and returns without waiting for the image, which Coil then sets
    // on the target view.
    callback.enqueue(imageRequestObj)
}
