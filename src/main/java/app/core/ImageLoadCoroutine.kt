package app.core

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import coil.ImageLoader

// One class from two pieces (this file and the former ImageLoadCoroutine.2.kt): load() rounds by 8dp;
// invoke() is the 4dp loader with a placeholder, made through the second constructor.
internal class ImageLoadCoroutine(
    private val imageView: ImageView,
    private val imageUrl: String,
    private val callback: ImageLoader
) : suspend (TaskScope) -> Unit {
    private lateinit var view: AppCompatImageView
    private var url: String? = null
    private lateinit var imageEngine: ImageEngine
    private lateinit var placeholder: ImagePlaceholder

    constructor(view: AppCompatImageView, url: String?, imageEngine: ImageEngine, placeholder: ImagePlaceholder) :
        this(view, url.orEmpty(), imageEngine) {
        this.view = view; this.url = url; this.imageEngine = imageEngine; this.placeholder = placeholder
    }

    suspend fun load() {
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .addHeader("User-Agent", UserAgentProvider.getUserAgent())
            .transformations(dimensionPx(R.dimen.dp_8).let { radius ->
                RoundedCornersTransformation(topLeft = radius, topRight = radius, bottomLeft = radius, bottomRight = radius)
            })
            .applyDefaults()
            .build()
        // The built request goes to the callback.
        callback.enqueue(request)
    }

    /**
     * Loads [url] into [view], sending the user agent header and rounding the corners by 4dp.
     */
    override suspend fun invoke(scope: TaskScope) {
        val context = view.context
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        builder.target(view)
        builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
        // The same radius is applied to all four corners.
        val radius = DimensUtils.getDimension(R.dimen.dp_4)
        builder.transformations(listOf(*arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
        // One placeholder serves both while loading and when loading fails.
        builder.placeholder(placeholder)
        builder.error(placeholder)
        val request = builder.build()
        imageEngine.enqueue(request)
    }
}
