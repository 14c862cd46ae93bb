package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation as ImageTransformation
import coil.ImageLoader as ImageCallback

suspend fun imageLoadCoroutine3(
    view: AppCompatImageView,
    imageUrl: String?,
    imageCallback: ImageCallback,
    placeholder:Drawable?
) {

    val context = view.context
    val configuration = ImageRequestBuilder(context)
    configuration.data(imageUrl)
    configuration.target(view)
    configuration.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    val radius = DimenUtils.getDimen(R.dimen.dp_10)
    // One transformation that rounds all four corners with the same dp_10 radius.
    configuration.transformations(listOf(
            *arrayOf<ImageTransformation>(
                RoundedCornersTransformation(radius, radius, radius, radius)
            )
        ))
    // The same drawable serves as both error and placeholder.
    configuration.error(placeholder)
    configuration.placeholder(placeholder)
    val imageRequest = configuration.build()
    imageCallback.enqueue(imageRequest)
}
