package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

internal class ImageRequestCoroutine(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val callback: ImageCallback,
    private val placeholder: ShapeDrawable
) {
    suspend fun load() {
        val request = ImageRequestBuilder(imageView.context).apply {
            data(imageUrl)
            target(imageView)
            addHeader("User-Agent", UserAgentProvider.getUserAgent())
            // The same radius is passed for all four corners, so every corner is rounded equally.
            val circleRadius = dimen(R.dimen.dp_10)
            transformations(RoundedCorners(circleRadius, circleRadius, circleRadius, circleRadius))
            // The placeholder doubles as the error image, so a failed load shows the same
            // drawable.
            placeholder(placeholder)
            error(placeholder)
        }.build()

        callback.enqueue(request)
    }
}
