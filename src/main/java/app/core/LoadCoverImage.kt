package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation as He0
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation

class LoadCoverImage(
    private val view: ImageView,
    private val url: String,
    private val callback: ImageCallback,
    private val options: CornerRadiusSpec
) {
    suspend operator fun invoke() {
        val context = view.context
        val request = ImageRequestBuilder(context).apply {
            data(url)
            target(view)
            addHeader("User-Agent", UserAgentProvider.fetchUserAgent())

            // All four corners get the same radius from dp_10.
            val radius = ResourcesUtils.dp(R.dimen.dp_10)
            transformations(listOf(
                    *arrayOf<ImageTransformation>(He0(radius, radius, radius, radius))
                ))
            // The same options serve as both parameters and fallback.
            parameters(options)
            fallback(options)
        }.build()
        // This only builds the request; loading happens in the callback.
        callback.load(request)
    }
}
