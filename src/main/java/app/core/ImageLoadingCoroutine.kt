package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

internal suspend fun AppCompatImageView.load(image: String, imageLoader: Aa0) {
    val builder = sJ(context)
    builder.c = image
    builder.f(this)
    builder.a("User-Agent", UserAgentProvider.getUserAgent())
    // The same dp_90 dimension is passed for all four He0 arguments.
    val radius = ResourceUtils.getDimension(R.dimen.dp_90)
    builder.e = AppGlobals.toReadOnlyList(arrayOf<Ir0>(He0(radius, radius, radius, radius)).toList())
    builder.c()
    val request = builder.b()
    imageLoader.b(request)
}
