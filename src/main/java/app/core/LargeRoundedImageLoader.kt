/*
 * Builds a Coil request that loads a URL into this ImageView with a User-Agent header and corners
 * rounded by the dp_10 dimension. The given drawable is the fallback image, and the finished
 * request goes to the supplied loader's queue.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import android.graphics.drawable.Drawable

suspend fun ImageView.loadLargeRoundedImage(imageUrl: String, target: ImageLoader, imageOptions: Drawable?) {
    val builder = ImageRequest.Builder(context)
    builder.data(imageUrl)
    builder.target(this)
    builder.addHeader(name = "User-Agent", value = UserAgentProvider.getUserAgent())
    // All four corners share one radius.
    val radius = dimen(R.dimen.dp_10)
    builder.transformations(RoundedCornersTransformation(
        topLeft = radius,
        topRight = radius,
        bottomRight = radius,
        bottomLeft = radius
    ))
    // The same drawable serves as placeholder and error image.
    builder.placeholder(imageOptions)
    builder.error(imageOptions)
    // The call to enqueue does not suspend, so loading carries on after this function returns.
    target.enqueue(builder.build())
}
