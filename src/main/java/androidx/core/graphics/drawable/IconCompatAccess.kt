package androidx.core.graphics.drawable

import android.graphics.Bitmap

/*
 * What app.core.ShortcutPrompt's install-broadcast path reads of IconCompat: its object field and
 * the legacy-icon conversion, both package-private, so they are reached from IconCompat's package.
 */

/** The icon's object: a Bitmap for bitmap icons, the "package:type/name" string for resource icons. */
val IconCompat.mObj1: Any?
    get() = this.mObj1

/** IconCompat's conversion of an adaptive bitmap into a legacy icon. */
object IconCompatAccess {
    @JvmStatic
    fun createLegacyIconFromAdaptiveIcon(adaptiveIconBitmap: Bitmap, addShadow: Boolean): Bitmap =
        IconCompat.createLegacyIconFromAdaptiveIcon(adaptiveIconBitmap, addShadow)
}
