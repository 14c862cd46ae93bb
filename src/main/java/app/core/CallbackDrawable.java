/*
 * Abstract drawable that also takes drawable callbacks, supports tinting and accepts another
 * drawable.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, androidx.core.graphics.drawable.TintAwareDrawable {
    public abstract void setDrawable(Drawable drawable);
}
