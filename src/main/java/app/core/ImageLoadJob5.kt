package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation

suspend fun ImageLoadJob5(
  imageView: AppCompatImageView,
  imageUrl: String,
  callback: ImageCallback,
  adapterScope: AdapterScope,
  options: CornerRadiusSpec
) {
  val context = imageView.context

  val builder = ImageRequestBuilder(context).apply {
    data(imageUrl)

    target(imageView)

    addHeader("User-Agent", UserAgentProvider.getUserAgent())

    // the height follows the screen width at a fixed aspect ratio
    val screenWidth = AndroidUtils.getScreenWidth(adapterScope.context)
    // The height keeps a fixed ratio to the width. A 1080 px screen gives (1080 /
    // 1.9565217f).toInt() = 552 px.
    transformations(
      listOf(*arrayOf<ImageTransformation>(
        ImageSizeTransformation(adapterScope.context,
          screenWidth,
          (screenWidth / 1.9565217f).toInt()))))

    // The same corner spec is used for the placeholder while loading and for the fallback when the
    // data is missing.
    placeholder(options)
    fallback(options)
  }

  // The request is only queued on the callback, so the image loads after this function returns.
  callback.enqueue(builder.build())
}
