package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as RoundedCorners

/**
 * Only builds the request; it is passed to scope.onResult, which decides when it runs.
 */
suspend fun loadImage(view: AppCompatImageView, url: String, scope: AdapterScope, contextHolder: ContextBuilder, width: Int, height: Int, spec: CornerRadiusSpec) {

    val context = view.context
    val builder = ImageRequestBuilder(context)
    builder.data(url)
    builder.target(view)
    val userAgentValue = UserAgentProvider.fetchUserAgent()

    builder.addHeader("User-Agent", userAgentValue)
    val sizeTransform = ImageSizeTransformation(contextHolder.context, width, height)
    // All four corners share the dp_7 dimension as their radius.
    val cornerRadius = DimensionUtils.getDimension(R.dimen.dp_7)
    val roundedCorners = RoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    val transformsList = ArrayUtils.asList(arrayOf<ImageTransformation>(sizeTransform, roundedCorners))
    val transforms = Analytics2.toList(transformsList)
    builder.transformations(transforms)
    builder.applySpec(spec)
    builder.applyOptions(spec)
    val imageRequest = builder.build()
    scope.onResult(imageRequest)
}
