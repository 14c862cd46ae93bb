package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

class LoadDrawableWithUserAgent(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val imageCallback: ImageCallback,
    private val placeholderDrawable: Drawable,
) {
    /**
     * Loads imageUrl into imageView, sending the app User-Agent and rounding every corner by 10dp.
     */
    public suspend fun invoke() {
        val imageRequestBuilder = ImageRequestBuilder(imageView.context)
        imageRequestBuilder.data(imageUrl)
        imageRequestBuilder.target(imageView)
        imageRequestBuilder.addHeader(
            "User-Agent",
            UserAgentProvider.getUserAgent(),
        )
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        imageRequestBuilder.transformations(listOf(
                *arrayOf(
                    RoundedCorners(
                        radius,
                        radius,
                        radius,
                        radius,
                    ),
                ),
            ))
        // One drawable serves while loading and on failure.
        imageRequestBuilder.error(placeholderDrawable)
        imageRequestBuilder.placeholder(placeholderDrawable)
        // The result reaches imageView through the target.
        imageCallback.enqueue(imageRequestBuilder.build())
    }
}
