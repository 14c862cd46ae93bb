/*
 * Loads a URL into the view through the given Coil loader, sending the app's User-Agent header and
 * rounding all four corners by 6dp.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.load
import coil.transform.RoundedCornersTransformation
import info.garlalix.utils.R

private suspend fun AppCompatImageView.loadImage(url: String, imageLoader: ImageLoader) {
    load(url, imageLoader) {
        addHeader("User-Agent", UserAgentProvider.getUserAgent())
        val dp6 = DimenUtils.dpToPx(R.dimen.dp_6)
        transformations(RoundedCornersTransformation(dp6, dp6, dp6, dp6))
    }
}
