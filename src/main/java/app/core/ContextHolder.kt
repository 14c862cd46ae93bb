package app.core

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import coil.load
import coil.size.Size
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation

/**
 * Loads the ads' images (the built-in SDK's interstitial screen and its fragments) into image
 * views, for an activity, a fragment or a view, with [ImageOptions] when given.
 */
object ContextHolder {
    @JvmStatic
    @JvmOverloads
    fun loadImage(owner: Any?, view: ImageView?, url: String?, options: ImageOptions? = null) {
        view?.load(url) {
            if (owner is LifecycleOwner) lifecycle(owner)
            if (options == null) return@load
            val steps = ArrayList<Transformation>()
            if (options.flags and 8 != 0) steps.add(Blur(options.blurRadius, options.sampling))
            if (options.flags and 4 != 0) {
                steps.add(RoundedCornersTransformation((options.roundRadius + options.sizePx).toFloat()))
                error(ColorDrawable(options.color or options.errorPlaceholder))
            }
            transformations(steps)
        }
    }

    @JvmStatic
    fun loadImageWithOptions(owner: Any?, view: ImageView?, url: String?, options: ImageOptions) =
        loadImage(owner, view, url, options)

    /** Blurs by scaling the picture down (by the radius and the sampling) and back up, filtered. */
    private class Blur(private val radius: Int, private val sampling: Int) : Transformation {
        override val cacheKey = "blur-$radius-$sampling"

        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            val factor = (radius * sampling.coerceAtLeast(1) / 5).coerceAtLeast(2)
            val small = Bitmap.createScaledBitmap(input, (input.width / factor).coerceAtLeast(1), (input.height / factor).coerceAtLeast(1), true)
            return Bitmap.createScaledBitmap(small, input.width, input.height, true)
        }
    }
}

/**
 * How an image loads: flag 4 rounds its corners (by roundRadius, or sizePx) and shows the colour
 * (color, or errorPlaceholder) when it fails; flag 8 blurs it (blurRadius, sampling).
 */
class ImageOptions {
    @JvmField var flags = 0
    @JvmField var roundRadius = 0
    @JvmField var sizePx = 0
    @JvmField var color = 0
    @JvmField var errorPlaceholder = 0
    @JvmField var blurRadius = 0
    @JvmField var sampling = 1
}
