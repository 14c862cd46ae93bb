/*
 * Loads a URL into an AppCompatImageView through Coil with a User-Agent header, first applying an
 * ImageSizeTransformation for the given width and height and then rounded corners.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import app.core.DimenUtils as ResourcesUtils
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.ImageLoader
import android.graphics.drawable.Drawable
import app.core.AdapterScope as CoroutineScopeHolder2

class LoadRoundedImage(
    private val view: AppCompatImageView,
    private val url: String,
    private val callback: ImageLoader,
    private val scope: CoroutineScopeHolder2,
    private val width: Int,
    private val height: Int,
    private val options: Drawable?,
) {
    suspend operator fun invoke() {
        val context = view.context
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(view)
            addHeader("User-Agent", UserAgentProvider.fetchUserAgent())

            // The size transformation takes its context from the scope, not from the view.
            val dt = scope.context
            val sizeTransformation = ImageSizeTransformation(
                dt,
                width,
                height
            )
            // The radius comes from the dp_7 dimension, the same for all four corners.
            val radius = ResourcesUtils.dp(R.dimen.dp_7)
            // Coil applies transformations in list order, so the sizing step runs first and the
            // corners are rounded on the sized bitmap.
            transformations(listOf(
                    *arrayOf<Transformation>(
                        sizeTransformation,
                        RoundedCornersTransformation(radius, radius, radius, radius)
                    )
                ))
            // The same drawable serves as placeholder and error image.
            placeholder(options)
            error(options)
        }.build()
        // The request is only enqueued; the image reaches the view later.
        callback.enqueue(request)
    }
}
