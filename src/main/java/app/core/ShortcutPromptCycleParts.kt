package app.core

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** Whether the launcher takes pin requests (ShortcutPrompt asks only then). */
fun AndroidUtils.Companion.canCreateShortcut(context: Context): Boolean =
    ShortcutManagerCompat.isRequestPinShortcutSupported(context)
