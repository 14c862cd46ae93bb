package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.Transformation as ImageTransformation
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.ImageLoader as ImageCallback
import android.graphics.drawable.Drawable

class ImageLoadCoroutine9(
    private val imageView: ImageView,
    private val imageUrl: String?,
    private val callback: ImageCallback,
    private val roundedCorners: Drawable?,
) {

    suspend operator fun invoke() {

        val imageRequest = ImageRequestBuilder(imageView.context).apply {

            //Url 图片地址
            data(imageUrl)
            target(imageView)

            //基础参数
            val mUserAgent = UserAgentProvider.getUserAgent()
            addHeader("User-Agent", mUserAgent)

            //10dp 圆角
            val r = R.dimen.dp_10.toPx()
            // A fixed 10dp radius on all four corners.
            transformations(arrayOf<ImageTransformation>(RoundedCorners(r, r, r, r)).toList())

            placeholder(roundedCorners)
            error(roundedCorners)
        }.build()

        // The built request is enqueued on the loader.
        callback.enqueue(imageRequest)
    }
}
