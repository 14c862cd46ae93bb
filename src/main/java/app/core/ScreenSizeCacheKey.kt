/*
 * Value source that resolves to a square Size2 whose sides equal the screen's longer pixel
 * dimension, read afresh on each call; for a 1080 by 2400 display both sides are 2400. Instances
 * with equal contexts are equal and hash alike.
 */
package app.core

import android.content.Context
import android.util.DisplayMetrics

class ScreenSizeCacheKey(@JvmField val context: Context) : ValueSource {

    override fun resolve(valueContext: ValueContext): Any? {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = PixelDimension(max)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ScreenSizeCacheKey) {
                if (this.context == other.context) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
