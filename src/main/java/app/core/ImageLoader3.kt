/*
 * Queues a Coil request that loads url into the view, sends a custom User-Agent header and rounds
 * the corners. The call returns after enqueueing and does not wait for the image.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R.dimen
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import android.graphics.drawable.Drawable
import app.core.DimenUtils as Dimens

suspend fun ImageLoader3(
    view: ImageView,
    url: String,
    callback: ImageLoader,
    listener: Drawable?,
) {
    callback.enqueue(
        ImageRequest.Builder(view.context).apply {
            data(url)
            target(view)
            addHeader("User-Agent", UserAgentProvider.userAgent() as String)
            // The dp_6 dimension in pixels is used for all four corner radii.
            val dp6 = Dimens.px(dimen.dp_6)
            transformations(listOf(RoundedCornersTransformation(dp6, dp6, dp6, dp6)))
            // The same drawable serves as placeholder and error image.
            placeholder(listener)
            error(listener)
        }.build(),
    )
}
