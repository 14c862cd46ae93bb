package app.core;

import android.graphics.drawable.Drawable;

/**
 * Subclasses decide how setDrawable replaces the drawable this one draws and receives callbacks
 * for.
 */
public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, TintSupport {
    public abstract void setDrawable(Drawable drawable);
}
