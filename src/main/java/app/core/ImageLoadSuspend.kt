package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransform
import coil.transform.RoundedCornersTransformation as RoundCornerTransform
import coil.ImageLoader as ImageCallback

class ImageLoadSuspend(
    private val imageView: ImageView,
    private val url: String,
    private val callback: ImageCallback,
    private val lifecycle: RoundedIconDrawable
    ) {

    suspend fun run() {
        val context = imageView.context
        val builder = ImageRequestBuilder(context)
        builder.data(url)
        builder.target(imageView)
        // The app's User-Agent is sent with every image request.
        builder.addHeader(
            "User-Agent",
            UserAgentProvider.getUserAgent())
        val dp_10 = DimenUtils.getDimension(R.dimen.dp_10)
        // All four corners are rounded by the dp_10 radius.
        builder.transformations(listOf(*arrayOf<ImageTransform>(RoundCornerTransform(dp_10, dp_10, dp_10, dp_10))))
        // The same drawable is used for placeholder and error, so a failed load leaves the
        // placeholder showing.
        builder.placeholder(lifecycle)
        builder.error(lifecycle)
        val request = builder.build()
        // run only builds the request and hands it to callback for enqueuing.
        callback.enqueue(request)

    }



}
