package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

suspend fun loadAvatar(
    imageView: ImageView,
    userUrl: String,
    parentContinuation: ImageCallback,
    shapeDrawable: ShapeDrawable
) {
    // All four corners share the dp_10 radius; one shape drawable serves as placeholder and error,
    // so a failed load looks like loading.
    val requestBuilder: ImageRequestBuilder = ImageRequestBuilder(imageView.getContext())
        .data(userUrl)
        .target(imageView)
        .addHeader("User-Agent", UserAgentProvider.getUserAgent())
        .transformations(
            listOf(
                DimenUtils.getDimension(R.dimen.dp_10).let { radius ->
                    RoundedCorners(radius, radius, radius, radius)
                }
            )
        )
        .placeholder(shapeDrawable)
        .error(shapeDrawable)
    val imageRequest = requestBuilder.build()
    // The built request is enqueued on the loader.
    parentContinuation.enqueue(imageRequest)
}
