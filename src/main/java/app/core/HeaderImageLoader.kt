package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

internal class HeaderImageLoader {

    suspend fun load(view: AppCompatImageView, url: String, callback: ImageCallback) {
        val context = view.context
        val request = ImageRequestBuilder(context)
        request.data(url)
        request.target(view)
        // The image fetch sends the User-Agent from UserAgentProvider.
        request.addHeader("User-Agent", UserAgentProvider.userAgent())
        // One dp_10 dimension rounds all four corners equally.
        val pad = DimenUtils.dimension(R.dimen.dp_10)
        request.transformations(listOf(
                RoundedCorners(pad, pad, pad, pad),
            ))
        callback.enqueue(request.build())
    }
}
