/*
 * Builds a Coil request that loads imageUrl into imageView with the User-Agent from
 * UserAgentProvider.fetch. It applies ContextTransformation and then rounded corners, shows the
 * given drawable while loading and on error, and hands the request to imageLoader.enqueue, which
 * returns without waiting for the image.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

suspend fun loadImageCoroutine2(
    imageView: AppCompatImageView,
    imageUrl: String,
    imageLoader: ImageLoader,
    contextHolder: ContextHolder,
    width: Int,
    height: Int,
    cornerRadius: Float,
    transformation: RoundedIconDrawable
) {
    val request = ImageRequest.Builder(imageView.context)
    request.data(imageUrl)
    request.target(imageView)
    request.addHeader("User-Agent", UserAgentProvider.fetch())
    request.transformations(listOf(*arrayOf<Transformation>(
        ContextTransformation(contextHolder.context, width, height),
        RoundedCornersTransformation(cornerRadius, cornerRadius)
    )))
    request.placeholder(transformation)
    request.error(transformation)
    imageLoader.enqueue(request.build())
}
