/*
 * Loads a possibly null image URL into an ImageView through the given loader. invoke() builds one
 * request that sends a User-Agent header, rounds all four corners by the same converted dp_10
 * radius, and shows the same drawable as placeholder and on error. The request is enqueued and not
 * awaited, so invoke() returns before the image arrives.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader
import android.graphics.drawable.Drawable

class ImageLoadCoroutine9(
    private val imageView: ImageView,
    private val imageUrl: String?,
    private val callback: ImageLoader,
    private val roundedCorners: Drawable?,
) {

    suspend operator fun invoke() {

        val imageRequest = ImageRequest.Builder(imageView.context).apply {

            //Url 图片地址
            data(imageUrl)
            // Targeting the view means the loaded drawable is set on it directly.
            target(imageView)

            //基础参数
            val mUserAgent = UserAgentProvider.getUserAgent()
            // The header value is read again on every invoke().
            addHeader("User-Agent", mUserAgent)

            //10dp 圆角
            val r = R.dimen.dp_10.toPx()
            // A fixed 10dp radius on all four corners.
            transformations(arrayOf<Transformation>(RoundedCornersTransformation(r, r, r, r)).toList())

            // The same drawable serves as both placeholder and error image, so a failed load looks
            // like one that is still loading.
            placeholder(roundedCorners)
            error(roundedCorners)
        }.build()

        // The built request is enqueued on the loader.
        callback.enqueue(imageRequest)
    }
}
