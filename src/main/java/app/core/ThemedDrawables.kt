package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Loads a drawable resource in the context's theme (ContextCompat.getDrawable); the permission page imports it as DrawableLoader. */
object ThemedDrawables {
    @JvmStatic
    fun load(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
