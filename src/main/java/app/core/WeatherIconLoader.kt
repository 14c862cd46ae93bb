/*
 * Builds one image request that loads a URL into the image view with the app's User-Agent header,
 * corner-radius transformations and one placeholder drawable, then hands it to the given loader.
 */
package app.core

import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import coil.ImageLoader

class WeatherIconLoader(
    private val imageView: AppCompatImageView,
    private val imageUrl: String,
    private val callback: ImageLoader,
    private val transformation: ArticlePresenter,
    private val placeholderView: AppCompatImageView,
    private val cornerRadius: Float,
    private val placeholder: Drawable
) {

    suspend fun load() {
        val context = imageView.context
        val builder = ImageRequest.Builder(context)
        builder.data(imageUrl).target(imageView)
        builder.setHeader("User-Agent", UserAgentProvider.getUserAgent())
        val placeholderContext = placeholderView.context
        builder.transformations(createTransformations(transformation, placeholderContext, cornerRadius).toList())
        // The same drawable serves as both loading and error image, so a failed load looks like
        // one still in progress.
        builder.placeholder(placeholder)
        builder.error(placeholder)
        val request = builder.build()
        // enqueue returns at once and the image arrives later, so load does not wait for it even
        // though it is a suspend function.
        callback.enqueue(request)
    }
}
