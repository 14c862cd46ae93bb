package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback

suspend fun loadImageCoroutine2(
    imageView: AppCompatImageView,
    imageUrl: String,
    imageLoader: ImageCallback,
    contextHolder: ContextHolder,
    width: Int,
    height: Int,
    cornerRadius: Float,
    transformation: RoundedIconDrawable
) {
    val request = ImageRequestBuilder(imageView.context)
    request.data(imageUrl)
    request.target(imageView)
    request.addHeader("User-Agent", UserAgentProvider.fetch())
    // Transformations run in list order: the context transformation at width by height, then the
    // rounded corners.
    request.transformations(listOf(*arrayOf<ImageTransformation>(
        ContextTransformation(contextHolder.context, width, height),
        RoundedCorners(cornerRadius, cornerRadius)
    )))
    // The same drawable serves as placeholder and as error image.
    request.placeholder(transformation)
    request.error(transformation)
    imageLoader.enqueue(request.build())
}
