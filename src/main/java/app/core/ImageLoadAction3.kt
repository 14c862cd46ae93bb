package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

internal suspend fun loadImage(imageView: AppCompatImageView, url: String, callback: ImageCallback) {
    val context = imageView.context
    val requestBuilder = ImageRequestBuilder(context)

    requestBuilder.data(url)
    requestBuilder.target(imageView)

    requestBuilder.addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // One radius from dp_48, converted to pixels, rounds all four corners equally.
    val radius = Dimens.dpToPx(R.dimen.dp_48)
    val transformations = listOf(
        *arrayOf<ImageTransformation>(
            RoundedCorners(radius, radius, radius, radius)
        )
    )

    requestBuilder.transformations(transformations)

    requestBuilder.applyDefaults()
    val imageRequest = requestBuilder.build()

    // The request is only built here; running it is left to the callback.
    callback.enqueue(imageRequest)
}
