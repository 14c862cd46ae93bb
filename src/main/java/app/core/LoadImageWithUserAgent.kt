/*
 * Loads a remote image into an image view through Coil with the app's User-Agent header and all
 * four corners rounded by the dp_4 dimension. The given RoundedIconDrawable serves as both the
 * placeholder and the error image. invoke only enqueues the request on the supplied ImageLoader,
 * so it returns before the image arrives.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

class LoadImageWithUserAgent(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val imageCallback: ImageLoader,
    private val roundedBitmapDrawable: RoundedIconDrawable,
) {
    public suspend fun invoke() {
        val imageRequestBuilder = ImageRequest.Builder(imageView.context)
        imageRequestBuilder.data(imageUrl)
        imageRequestBuilder.target(imageView)
        imageRequestBuilder.addHeader(
            "User-Agent",
            UserAgentProvider.getUserAgent(),
        )
        // A smaller corner radius than the drawable loader's dp_10.
        val radius = DimenUtils.getDimension(R.dimen.dp_4)
        imageRequestBuilder.transformations(listOf(
                *arrayOf(
                    RoundedCornersTransformation(
                        radius,
                        radius,
                        radius,
                        radius,
                    ),
                ),
            ))
        imageRequestBuilder.placeholder(roundedBitmapDrawable)
        imageRequestBuilder.error(roundedBitmapDrawable)
        // enqueue returns at once; the result is delivered to the target view later.
        imageCallback.enqueue(imageRequestBuilder.build())
    }
}
