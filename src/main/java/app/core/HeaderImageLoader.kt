/*
 * Loads a URL into an image view through Coil, sending a custom User-Agent header and rounding all
 * four corners by one dimension resource value.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

internal class HeaderImageLoader {

    suspend fun load(view: AppCompatImageView, url: String, callback: ImageLoader) {
        val context = view.context
        val request = ImageRequest.Builder(context)
        request.data(url)
        request.target(view)
        request.addHeader("User-Agent", UserAgentProvider.userAgent())
        val pad = DimenUtils.dimension(R.dimen.dp_10)
        request.transformations(listOf(
                RoundedCornersTransformation(pad, pad, pad, pad),
            ))
        // enqueue does not wait for the image; the result is set on the view later.
        callback.enqueue(request.build())
    }
}
