/*
 * Loads a URL into an image view through a Coil image loader, with a user agent header, resizing
 * then corner rounding, and one drawable shown while loading and on failure.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import android.graphics.drawable.Drawable
import app.core.AdapterScope as ContextBuilder
import app.core.DimenUtils as DimensionUtils

/**
 * Builds the request and enqueues it on the loader.
 */
suspend fun loadImage(view: AppCompatImageView, url: String, scope: ImageLoader, contextHolder: ContextBuilder, width: Int, height: Int, spec: Drawable?) {

    val context = view.context
    val builder = ImageRequest.Builder(context)
    builder.data(url)
    builder.target(view)
    val userAgentValue = UserAgentProvider.fetchUserAgent()

    // The header value comes from the user agent provider on every call, so each request carries
    // whatever it returns at that moment.
    builder.addHeader("User-Agent", userAgentValue)
    val sizeTransform = ImageSizeTransformation(contextHolder.context, width, height)
    val cornerRadius = DimensionUtils.getDimension(R.dimen.dp_7)
    val roundedCorners = RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    // Coil applies transformations in list order, so corners are rounded on the already resized
    // bitmap.
    val transformsList = listOf(*arrayOf<Transformation>(sizeTransform, roundedCorners))
    val transforms = transformsList.toList()
    builder.transformations(transforms)
    builder.placeholder(spec)
    builder.error(spec)
    val imageRequest = builder.build()
    // enqueue runs the request in the background and returns at once, so this function does not
    // wait for the image to appear.
    scope.enqueue(imageRequest)
}
