package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation as He0
import coil.ImageLoader as Aa0
import coil.request.ImageRequest.Builder as sJ
import coil.transform.Transformation as Ir0

internal suspend fun AppCompatImageView.load(image: String, imageLoader: Aa0) {
    val builder = sJ(context)
    builder.data(image)
    builder.target(this)
    builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    // The same dp_90 dimension is passed for all four He0 arguments.
    val radius = ResourceUtils.getDimension(R.dimen.dp_90)
    builder.transformations(arrayOf<Ir0>(He0(radius, radius, radius, radius)).toList())
    val request = builder.build()
    imageLoader.enqueue(request)
}
