package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

class ImageLoadAction(
    private val imageView: AppCompatImageView,
    private val url: String,
    private val callback: ImageCallback,
    private val placeholder: Drawable
) {
    suspend fun run() {
        val context = imageView.context
        val request = ImageRequestBuilder(context)
            .data(url)
            .target(imageView)
            .addHeader("User-Agent", UserAgentProvider.load())
            .transformations(
                DimenUtils.dpToPx(R.dimen.dp_10).let {
                    RoundedCorners(it, it, it, it)
                }
            )
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        callback.enqueue(request)
    }
}
