/*
 * Builds a Coil request that loads a URL into an image view with a User-Agent header and 10dp
 * rounded corners, then hands it to the given loader.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import app.core.DimenUtils as ResultHelper

suspend fun loadImageInto(view: AppCompatImageView, url: String, callback: ImageLoader, placeholder: Drawable?) {
    val context = view.context
    val builder = ImageRequest.Builder(context)
    builder.data(url)
    builder.target(view)
    val userAgent = UserAgentProvider.userAgent()
    builder.addHeader("User-Agent", userAgent)
    val cornerRadius = ResultHelper.dimenToPx(R.dimen.dp_10)
    builder.transformations(
        listOf(
                *arrayOf<Transformation>(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            ))
    builder.placeholder(placeholder)
    // The same drawable is shown while loading and after a failure, so a null placeholder means no
    // drawable in either case.
    builder.error(placeholder)
    val request = builder.build()
    // enqueue starts the load asynchronously, so this function returns before the image is set.
    callback.enqueue(request)
}
