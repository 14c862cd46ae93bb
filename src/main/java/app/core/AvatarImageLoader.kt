/*
 * Builds a Coil image request that loads userUrl into the image view. The request sends a
 * User-Agent header and rounds all four corners equally. It shows shapeDrawable while loading and
 * on failure, then hands the request to the given loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

suspend fun loadAvatar(
    imageView: ImageView,
    userUrl: String,
    parentContinuation: ImageLoader,
    shapeDrawable: ShapeDrawable
) {
    val requestBuilder: ImageRequest.Builder = ImageRequest.Builder(imageView.getContext())
        .data(userUrl)
        .target(imageView)
        .addHeader("User-Agent", UserAgentProvider.getUserAgent())
        .transformations(
            listOf(
                DimenUtils.getDimension(R.dimen.dp_10).let { radius ->
                    RoundedCornersTransformation(radius, radius, radius, radius)
                }
            )
        )
        .placeholder(shapeDrawable)
        .error(shapeDrawable)
    val imageRequest = requestBuilder.build()
    // The built request is enqueued on the loader.
    parentContinuation.enqueue(imageRequest)
}
