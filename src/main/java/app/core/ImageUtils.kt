package app.core

import android.graphics.Bitmap

/** Bitmap sizes as the image resources report them. */
object ImageUtils {
    /** The bytes the bitmap's pixels take in memory (BitmapDrawableResource.getSize). */
    @JvmStatic
    fun getBitmapByteSize(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
