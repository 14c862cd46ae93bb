package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.ImageLoader
import android.graphics.drawable.Drawable

suspend fun ImageLoadJob5(
  imageView: AppCompatImageView,
  imageUrl: String,
  callback: ImageLoader,
  adapterScope: AdapterScope,
  options: Drawable?
) {
  val context = imageView.context

  val builder = ImageRequest.Builder(context).apply {
    data(imageUrl)

    target(imageView)

    addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // the height follows the screen width at a fixed aspect ratio
    val screenWidth = AndroidUtils.getScreenWidth(adapterScope.context)
    // The height keeps a fixed ratio to the width. A 1080 px screen gives (1080 /
    // 1.9565217f).toInt() = 552 px.
    transformations(
      listOf(*arrayOf<Transformation>(
        ImageSizeTransformation(adapterScope.context,
          screenWidth,
          (screenWidth / 1.9565217f).toInt()))))

    // The same drawable is used for the placeholder while loading and for the error image.
    placeholder(options)
    error(options)
  }

  // The request is only queued on the callback, so the image loads after this function returns.
  callback.enqueue(builder.build())
}
