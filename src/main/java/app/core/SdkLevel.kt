package app.core

import android.os.Build
import java.util.Locale

object SdkLevel {
    @JvmField
    val extensionVersion: Int = 0

    init {
        val sdkInt = Build.VERSION.SDK_INT
        val reader = ExtensionVersionReader
        // SDK extension versions can only be read from API 30 onward.
        if (sdkInt >= 30) {
            reader.readExtension(30)
        }
        if (sdkInt >= 30) {
            reader.readExtension(31)
        }
        if (sdkInt >= 30) {
            reader.readExtension(33)
        }
        if (sdkInt >= 30) {
            reader.readExtension(1000000)
        }
    }

    /**
     * Returns `true` on API 33 and above, or on API 32 pre-release builds whose codename is at least Tiramisu.
     */
    @JvmStatic
    fun atLeastT(): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            return true
        }

        // S_V2 is API 32. For example, API 32 with codename "Tiramisu" passes, but API 32 with
        // "REL" does not.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu")
    }

    @JvmStatic
    fun isCodenameAtLeast(codename: String): Boolean {
        // Only pre-release builds report a codename other than "REL"; codenames are compared alphabetically.
        return Build.VERSION.CODENAME != "REL" && Build.VERSION.CODENAME.uppercase(Locale.ROOT)
            .compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }
}
