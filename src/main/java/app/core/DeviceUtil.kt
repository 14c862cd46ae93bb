/*
 * Reports whether the device brand and SDK level, read once at initialisation, fall in a fixed
 * list needing auto-start permission; each call logs them.
 */
package app.core

import android.os.Build

object DeviceUtil {
    val brand = Build.BRAND
    val model = Build.MODEL
    val sdkInt = Build.VERSION.SDK_INT

    fun needsAutoStartPermission(): Boolean {
        LoggerHolder.logger.log("DeviceUtil brand: $brand model: $model sdkInt: $sdkInt")
        // Brand is lowercased before matching; unlisted brands return false, e.g. the first brand
        // pair gives true at SDK 28, false at 30.
        when (brand.lowercase()) {
            "xiaomi", "redmi" -> return sdkInt in intArrayOf(
                24,
                25,
                26,
                27,
                28,
                29
            )
            "oppo" -> return false
            "vivo" -> return sdkInt in intArrayOf(
                26,
                27
            )
            "samsung" -> return sdkInt in intArrayOf(
                26,
                27
            )
            "moto", "motorola" -> return sdkInt in intArrayOf(
                24,
                25,
                26,
                27
            )
            else -> return false
        }
    }
}
