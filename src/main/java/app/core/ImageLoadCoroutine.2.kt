package app.core

import androidx.appcompat.widget.AppCompatImageView

import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as CornerTransformation

/**
 * Loads [url] into [view], sending the user agent header and rounding the corners by 4dp.
 */
class ImageLoadCoroutine(
    private val view: AppCompatImageView,
    private val url: String?,
    private val imageEngine: ImageEngine,
    private val placeholder: ImagePlaceholder
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val context = view.context
        val builder = ImageRequestBuilder(context)
        builder.data(url)
        builder.target(view)
        builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
        // The same radius is applied to all four corners.
        val radius = DimensUtils.getDimension(R.dimen.dp_4)
        builder.transformations(listOf(*arrayOf<ImageTransformation>(CornerTransformation(radius, radius, radius, radius))))
        // One placeholder serves both while loading and when loading fails.
        builder.placeholder(placeholder)
        builder.error(placeholder)
        val request = builder.build()
        imageEngine.enqueue(request)
    }
}
