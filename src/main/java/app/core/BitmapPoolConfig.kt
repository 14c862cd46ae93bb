/*
 * Defines a set of allowed bitmap pixel configs shared by all instances, plus a per-instance
 * tracker and entry set.
 */
package app.core

import android.graphics.Bitmap
import android.os.Build
import java.util.HashSet

class BitmapPoolConfig {
    val strategy: AdImpressionTracker = AdImpressionTracker(14)
    private val entries = HashSet<Any>()

    companion object {
        val allowedConfigs: Set<Bitmap.Config> = buildSet {
            add(Bitmap.Config.ALPHA_8)
            add(Bitmap.Config.RGB_565)
            add(Bitmap.Config.ARGB_4444)
            add(Bitmap.Config.ARGB_8888)
            // RGBA_F16 exists only from API 26 (O), so it is added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                add(Bitmap.Config.RGBA_F16)
            }
        }
    }
}
