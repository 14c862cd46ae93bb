package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners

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
    // Nothing runs here; the built request is handed to the callback.
    parentContinuation.onLoaded(imageRequest)
}
